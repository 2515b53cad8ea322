/*
 * Callback for one step in an ordered chain of providers. A failure asks the manager to try index
 * + 1 with the same activity and listener. A successful load stores the provider as the manager's
 * cachedProvider and then notifies the listener. A dismissal reaches the listener as onAdClosed.
 */
package tiny.lib.ads;

import android.app.Activity;

final class SequentialAdCallback implements AdCallback {

    SequentialAdCallback(AdsManager adManager, Activity activity, int index, AdListener adRequestListener) {
        manager = adManager;
        this.activity = activity;
        this.index = index;
        listener = adRequestListener;
    }

    public final void onAdClicked() {
        // A click needs nothing here.
    }

    public final void onAdFailed() {
        manager.tryAdProvider(activity, index + 1, listener);
    }

    public final void onAdLoaded(AdProvider adProvider) {
        manager.cachedProvider = adProvider;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public final void onDismissed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    final Activity activity;
    final int index;
    final AdsManager manager;
    final AdListener listener;
}
