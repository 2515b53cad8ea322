/*
 * Relays interstitial events to an AdCallback while an ad is loading and afterwards: a load
 * failure becomes onAdFailed, a finished load becomes onAdLoaded with the adapter, opening becomes
 * onAdClicked and closing becomes onDismissed. AdMobAdapter.requestAd installs it.
 */
package tiny.lib.ads2;

import com.google.android.gms.ads.AdListener;

import tiny.lib.ads.AdCallback;

final class InterstitialLoadListener extends AdListener {
    final AdMobAdapter adapter;
    final AdCallback callback;

    InterstitialLoadListener(AdMobAdapter adapter, AdCallback callback) {
        super();
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        callback.onAdFailed();
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        // Opening the full-screen ad is reported as a click.
        callback.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        callback.onDismissed();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        callback.onAdLoaded(adapter);
    }
}
