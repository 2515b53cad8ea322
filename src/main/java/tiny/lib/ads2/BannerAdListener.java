/*
 * Forwards a banner AdView's load outcome to its AdContainer: a failure is logged under the tag
 * "AdContainer" with the error code and then reported through onAdFailed, and a success hands the
 * adapter to onAdLoaded so the container knows which provider filled it.
 */
package tiny.lib.ads2;

import com.google.android.gms.ads.AdListener;

import tiny.lib.ads.AdContainer;
import tiny.lib.ads.AdLoadListener;
import tiny.lib.log.Log;

final class BannerAdListener extends AdListener {
    final AdMobAdapter adapter;
    final AdContainer container;

    BannerAdListener(AdMobAdapter adapter, AdContainer container) {
        super();
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The int code is turned into a string to match the %s format.
        Log.error("AdContainer", "error: %s", new Object[]{Integer.toString(errorCode)});
        if (container.adListener != null) {
            AdLoadListener listener = container.adListener;
        }
        container.onAdFailed();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        container.onAdLoaded(adapter);
    }
}
