// Stand-in for the legacy Google Mobile Ads AdListener (play-services-ads up to 19.x): the ad events, all empty.
package com.google.android.gms.ads;

/**
 * Only these four events exist here; the library's listener also reports clicks and impressions.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
