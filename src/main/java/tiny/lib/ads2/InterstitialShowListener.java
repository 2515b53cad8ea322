/*
 * Relays events of an interstitial that is being shown to the AdCallback passed to showAd, mapping
 * failure to onAdFailed, opening to onAdClicked and closing to onDismissed; there is no
 * onAdLoaded, since the ad was already loaded when showAd installed this listener.
 */
package tiny.lib.ads2;

import com.google.android.gms.ads.AdListener;

import tiny.lib.ads.AdCallback;

final class InterstitialShowListener extends AdListener {
    final AdMobAdapter adapter;
    final AdCallback callback;

    InterstitialShowListener(AdMobAdapter adapter, AdCallback callback) {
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
        callback.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        callback.onDismissed();
    }
}
