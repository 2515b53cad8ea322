/*
 * Serves AdMob banner and interstitial ads through AdProvider. For banners, show places a smart
 * banner AdView in the container on the first call and afterwards just resumes the AdView already
 * there, while pause, refresh and removeAd act only on an existing AdView. For interstitials, one
 * InterstitialAd held in a field is created lazily by requestAd and shown by showAd once loaded,
 * so requestAd has to come first or showAd reports failure. Every loadAd call goes through
 * buildAdRequest, and the interstitial's listener is swapped between the load and show listeners
 * so events reach the most recent caller.
 */
package tiny.lib.ads2;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.ads.AdCallback;
import tiny.lib.ads.AdContainer;
import tiny.lib.ads.AdProvider;
import tiny.lib.misc.layout.LayoutHelper;

public final class AdMobAdapter implements AdProvider {
    /**
     * Device ids that buildAdRequest adds as test devices after the emulator, on every request.
     */
    private final List<String> testDeviceIds = new ArrayList<String>();
    private String adUnitId;
    /**
     * Stays null until the first requestAd and is reused afterwards, so it stays bound to the
     * activity passed on that first call.
     */
    private InterstitialAd interstitial;

    public AdMobAdapter(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public final void show(final AdContainer container) {
        View currentAdView = container.getCurrentAdView();
        // instanceof is false for null or any other view type, so a container without a banner
        // gets a new AdView instead.
        if (currentAdView instanceof AdView) {
            ((AdView) currentAdView).resume();
        } else {
            AdView adView = new AdView(container.getContext());
            container.addView(adView, LayoutHelper.create(LayoutHelper.WIDTH_MODE, LayoutHelper.HEIGHT_MODE).layoutParams);
            // The listener is attached before loadAd so the container hears about both success and
            // failure of this first load.
            adView.setAdListener(new BannerAdListener(this, container));
            // Size and unit id must be set before loadAd, because the AdView cannot load without
            // them.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(adUnitId);
            adView.loadAd(buildAdRequest());
        }
    }

    private AdRequest buildAdRequest() {
        // The emulator is always a test device, ahead of any ids in testDeviceIds.
        AdRequest.Builder builder = new AdRequest.Builder().
                addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        for (int i = 0, size = testDeviceIds.size(); i < size; i++) {
            builder.addTestDevice(testDeviceIds.get(i));
        }
        return builder.build();
    }

    @Override
    public final void pause(final AdContainer container) {
        View currentAdView = container.getCurrentAdView();
        if (currentAdView instanceof AdView) {
            ((AdView) currentAdView).pause();
        }
    }

    @Override
    public final void requestAd(final Activity activity, final AdCallback callback) {
        // An interstitial that is already loaded is reported at once, without a new request.
        if ((interstitial != null) && interstitial.isLoaded()) {
            callback.onAdLoaded(this);
        } else {
            if (interstitial == null) {
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(adUnitId);
            }
            // Replacing the listener on each request means only the latest callback is notified;
            // an earlier caller waiting on a load gets no further events.
            interstitial.setAdListener(new InterstitialLoadListener(this, callback));
            interstitial.loadAd(buildAdRequest());
        }
    }

    @Override
    public final boolean showAd(final AdCallback callback) {
        boolean shown;
        // If requestAd never ran or the load has not finished, the callback fails synchronously
        // and false is returned.
        if ((interstitial != null) && interstitial.isLoaded()) {
            // The show listener replaces the load listener, so open and close events now go to
            // this callback.
            interstitial.setAdListener(new InterstitialShowListener(this, callback));
            interstitial.show();

            shown = true;
        } else {
            callback.onAdFailed();

            shown = false;
        }
        return shown;
    }

    @Override
    public final void refresh(final AdContainer container) {
        // Refresh only resumes an existing banner; it does not build a new request or create a
        // view.
        View currentAdView = container.getCurrentAdView();
        if (currentAdView instanceof AdView) {
            ((AdView) currentAdView).resume();
        }
    }

    /**
     * This does the same pause as pause. The view stays in the container, so show can
     * resume it later.
     */
    @Override
    public final void removeAd(final AdContainer container) {
        View currentAdView = container.getCurrentAdView();
        if (currentAdView instanceof AdView) {
            ((AdView) currentAdView).pause();
        }
    }
}
