/*
 * Handles two kinds of ad: a banner AdContainer inserted into an activity's content view, and an
 * interstitial requested provider by provider and shown later. createContainer, showFirstAd and
 * showPending all check config.policy first, so setConfig or init must run before any of them.
 * Interstitial state lives in cachedProvider and lastShownTime, which showPending reads. reload
 * clears cachedProvider and starts a new request for the activity saved by attach, with the
 * listener saved by attach or setListener.
 */
package tiny.lib.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tiny.lib.dialog.DialogListener;
import tiny.lib.misc.layout.LayoutHelper;
import tiny.lib.misc.payload.Events;

/**
 * The process-wide ad coordinator. config must be set before use, because its policy is read
 * without a null check.
 */
public final class AdsManager {
    /**
     * Plain objects used as tags, so findViewWithTag matches only these instances.
     */
    static final Object layoutTag = new Object();
    static final Object containerTag = new Object();
    public static final String RE_ENABLE_EVENT = "ADS_RE_ENABLE_EVENT";
    /**
     * Fired as RE_ENABLE_EVENT whenever the ads state may have changed, e.g. after a purchase.
     */
    public static final String STATE_KEY = RE_ENABLE_EVENT;

    /**
     * Returns the single instance held by AdManagerHolder; the static reload works on this same
     * object.
     */
    public static AdsManager getInstance() {
        return AdManagerHolder.instance;
    }

    /**
     * Returns null when ads are disabled or the content view is not a ViewGroup.
     */
    public final AdContainer createContainer(Activity activity, int position) {
        // android.R.id.content is the frame that holds the activity's content view; the policy is
        // checked first, so nothing in the view tree changes while ads are off.
        View view = activity.findViewById(android.R.id.content);
        if (config.policy.isEnabled() && view != null
                && (view instanceof ViewGroup)) {
            ViewGroup parent = (ViewGroup)view;
            LinearLayout linearLyt = (LinearLayout) parent.findViewWithTag(layoutTag);
            // On the first call, the content's first child moves into a vertical LinearLayout
            // tagged layoutTag, which later calls reuse.
            if (linearLyt == null) {
                // Only the first child moves; the new LinearLayout is then added back as the
                // content's last child.
                View view1 = parent.getChildAt(0);
                if (view1 != null) {
                    parent.removeView(view1);
                    linearLyt = new LinearLayout(activity);
                    linearLyt.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLyt.setTag(layoutTag);
                    linearLyt.setOrientation(LinearLayout.VERTICAL);
                    linearLyt.addView(view1, LayoutHelper.create().fill().params);
                    parent.addView(linearLyt);
                }
            }
            int index;
            // Any position other than AdPosition.TOP counts as the bottom.
            if (position == AdPosition.TOP) {
                index = 0;
            } else {
                // Index -1 appends, placing the ad below the content.
                index = -1;
            }
            ViewGroup.LayoutParams layoutParams = LayoutHelper.sized(LayoutHelper.MATCH_PARENT,
                    LayoutHelper.WRAP_CONTENT).params;
            // The search covers only this layout, so each wrapped activity gets its own container.
            Object obj = linearLyt.findViewWithTag(containerTag);
            AdContainer adcontainer = null;
            if (obj instanceof AdContainer) {
                adcontainer = (AdContainer) obj;
            }
            if (adcontainer == null) {
                adcontainer = new AdContainer(linearLyt.getContext(), activity, config);
                adcontainer.setTag(containerTag);
                linearLyt.addView(adcontainer, index, layoutParams);
            } else {
                // An existing container is moved rather than duplicated, keeping one per layout.
                adcontainer.setVisibility(View.GONE);
                linearLyt.removeView(adcontainer);
                linearLyt.addView(adcontainer, index, layoutParams);
                adcontainer.setVisibility(View.VISIBLE);
            }
            adcontainer.showAds();
            return adcontainer;
        } else {
            return null;
        }
    }

    /**
     * Requests an ad from pendingProviders at this index. Each failure retries with index + 1, so
     * providers are tried in order. Returns false once the index passes the end.
     */
    final boolean tryAdProvider(Activity activity, int index, AdListener listener) {
        AdProvider adProvider;
        // Example: with two providers, index 0 and index 1 issue requests and index 2 returns
        // false, which ends the chain.
        if (index < config.pendingProviders.size()) {
            adProvider = config.pendingProviders.get(index);
        } else {
            adProvider = null;
        }
        if (adProvider == null) {
            return false;
        } else {
            adProvider.requestAd(activity, new SequentialAdCallback(this, activity,
                    index, listener));
            return true;
        }
    }

    public final void showFirstAd(Activity activity, AdListener adRequestListener) {
        if (config.policy.isEnabled()) {
            // The result is ignored: with no providers nothing is requested and the listener hears
            // nothing.
            tryAdProvider(activity, 0, adRequestListener);
        }
    }

    /**
     * Shows the cached ad only after retryDelay ms since lastShownTime, which is stamped on click.
     * For example, with retryDelay 60000 there is at least a minute between them.
     */
    public final boolean showPending(AdListener adRequestListener) {
        boolean pendingAdProvider = false;
        if (config.policy.isEnabled() && cachedProvider != null) {
            // Example: with retryDelay 0 and lastShownTime still 0, the check passes as soon as
            // elapsedRealtime is above 0, so the first show is not held back.
            if (SystemClock.elapsedRealtime() - lastShownTime > config.retryDelay) {
                AdProvider adProvider = cachedProvider;
                // cachedProvider stays set after showing; in this class only reload clears it.
                pendingAdProvider = adProvider.showAd(new SingleAdCallback(this, adRequestListener));
            }
        }
        return pendingAdProvider;
    }

    public final void setConfig(AdsConfig adConfig) {
        config = adConfig;
    }

    /**
     * Null until setConfig or init runs; createContainer, showFirstAd and showPending use it
     * directly, while reload checks it for null first.
     */
    AdsConfig config;
    AdProvider cachedProvider;
    long lastShownTime;

    /**
     * AdContainer instances subscribe to this event and call showAds again.
     */
    public static void fireReEnableEvent() {
        Events.post(RE_ENABLE_EVENT);
    }

    /**
     * Set only by attach, so reload can request a new interstitial for that activity.
     */
    private Activity activity;
    private AdListener listener;

    /**
     * Sets the configuration and puts a banner above the activity's content, which fills the rest
     * of the screen.
     */
    public final void init(Activity activity, AdsConfig adConfig) {
        setConfig(adConfig);
        // The returned container is ignored; nothing changes when the policy is off.
        createContainer(activity, AdPosition.TOP);
    }

    /**
     * Loads the interstitial for the activity. The listener hears when it is loaded and closed.
     */
    public final void attach(Activity activity, AdListener adListener) {
        this.activity = activity;
        setListener(adListener);
        // The same listener goes to the first request and is kept for the requests reload makes.
        showFirstAd(activity, adListener);
    }

    /**
     * Sets the listener for the loads that reload starts.
     */
    public final void setListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Shows the loaded interstitial; once it is closed, the listener's onConfirm runs. Returns
     * false when nothing was shown, so the caller goes on by itself.
     */
    public final boolean show(DialogListener dialogListener) {
        // A null dialogListener is accepted; the wrapper then does nothing when the ad closes.
        return showPending(new DialogAdListener(dialogListener));
    }

    /**
     * Banners are shown or removed again as the policy now says.
     */
    public static void refresh() {
        fireReEnableEvent();
    }

    /**
     * Drops the loaded interstitial and, while ads are on, loads a new one for the last attached
     * activity.
     */
    public static void reload() {
        AdsManager manager = getInstance();
        // Cleared before the null checks, so even without a config or activity showPending has
        // nothing to show afterwards.
        manager.cachedProvider = null;
        if (manager.config != null && manager.activity != null) {
            manager.showFirstAd(manager.activity, manager.listener);
        }
    }
}
