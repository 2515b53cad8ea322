/*
 * Callback for a single provider request. Loads and dismissals go to the listener when one is set,
 * and a failure does nothing.
 */
package tiny.lib.ads;

import android.os.SystemClock;

final class SingleAdCallback implements AdCallback {
    SingleAdCallback(AdsManager adManager, AdListener adRequestListener) {
        manager = adManager;
        listener = adRequestListener;
    }

    public final void onAdClicked() {
        // elapsedRealtime keeps counting through deep sleep, so this click time stays comparable
        // after the device sleeps.
        manager.lastShownTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            AdListener adRequestListener = listener;
        }
    }

    public final void onAdFailed() {
    }

    public final void onAdLoaded(AdProvider adProvider) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public final void onDismissed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    final AdsManager manager;
    final AdListener listener;
}
