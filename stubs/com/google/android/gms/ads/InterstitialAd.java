// Stand-in for the legacy Google Mobile Ads InterstitialAd: loading needs no network; show opens the ad in AdActivity and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad is shown once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        context.startActivity(new Intent(context, AdActivity.class));
        if (shown != null) {
            shown.onAdOpened();
        }
        // The library reports the close when the user dismisses the ad. Here onAdClosed comes on
        // the main looper's next pass, while AdActivity stays open.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shown != null) {
                    shown.onAdClosed();
                }
            }
        });
    }
}
