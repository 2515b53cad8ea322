/*
 * A frame layout that shows one ad at a time, picked from the config's provider list by
 * providerIndex. showAds subscribes to the re-enable event and, when the policy allows, shows the
 * current provider. A failed load moves to the next provider through showNextAd. After the last
 * provider, the index wraps to 0 and the first provider is retried after a delay that grows with
 * each wrap. runningProvider records what is shown, so a repeated request refreshes it instead of
 * recreating it. Detaching unsubscribes and pauses the running provider.
 */
package tiny.lib.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import tiny.lib.log.Log;
import tiny.lib.misc.app.ActivityStack;
import tiny.lib.misc.payload.EventCallback;
import tiny.lib.misc.payload.Events;

public final class AdContainer extends FrameLayout implements AdCallback {

    public AdContainer(Context context) {
        super(context);
        // Both helpers hold this container and must exist before showAds or showNextAd can
        // subscribe or post them.
        reenableListener = new AdReenableListener(this);
        nextAdRunnable = new NextAdRunnable(this);
        init(null, AdsManager.getInstance().config);
    }

    public AdContainer(Context context, Activity activity, AdsConfig adConfig) {
        super(context);
        reenableListener = new AdReenableListener(this);
        nextAdRunnable = new NextAdRunnable(this);
        init(activity, adConfig);
    }

    private void init(Activity activity, AdsConfig adConfig) {
        if (activity == null) {
            // With no activity given, the top activity from ActivityStack is used.
            activity = ActivityStack.getTopActivity();
        }
        setTag(AdsManager.containerTag);
        this.activity = activity;
        config = adConfig;
        // The first wrap-around retry waits one second, and each later wrap adds one more second.
        nextRetryDelay = 1000L;
        Resources resources = getResources();
        if (resources != null) {
            // Copied, so later updateFrom calls change only this snapshot. Without resources it
            // stays null, and configuration changes are then ignored.
            lastConfiguration = new Configuration(resources.getConfiguration());
        }
        showOnAttach = false;
    }

    public final void setAdListener(AdLoadListener adLoadListener) {
        adListener = adLoadListener;
    }

    public final void showAds() {
        try {
            if (activity == null) {
                Log.print("AdContainer", "No activity found!");
            }
            if (config == null) {
                Log.print("AdContainer", "No configuration found!");
            }
            Events.subscribe(reenableListener, "ADS_RE_ENABLE_EVENT");
            // A missing config was only logged above; the NullPointerException it raises here is
            // caught by the outer catch and logged.
            if (getConfig().policy.isEnabled()) {
                showProvider(getNextAdProvider(), false);
            } else {
                try {
                    if (!getConfig().policy.isEnabled()) {
                        removeCurrentAdView();
                        // Resetting the index makes the next enabled showAds start again from the
                        // first provider.
                        providerIndex = 0;
                    }
                } catch (Exception exception1) {
                    Log.error("AdContainer", "removeAds()", exception1, new Object[0]);
                }
            }
        } catch (Exception exception) {
            Log.error("AdContainer", "showAds()", exception, new Object[0]);
        }
    }

    /**
     * forceRecreate forces recreation even when adProvider is already running. A null provider does
     * nothing.
     */
    void showProvider(AdProvider adProvider, boolean forceRecreate) {
        if (adProvider != null) {
            AdProvider provider = getRunningAdProvider();
            // The same provider without forceRecreate is only refreshed, keeping its current view.
            if (forceRecreate || adProvider != provider) {
                Log.printf("AdContainer", "Creating %s...", new Object[]{
                        adProvider
                });
                // removeCurrentAdView clears runningProvider and hides the container, so it must
                // run before the new provider is recorded and made visible.
                removeCurrentAdView();
                setVisibility(View.VISIBLE);
                runningProvider = adProvider;
                adProvider.show(this);
                return;
            }
            provider.refresh(this);
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (lastConfiguration != null) {
            // updateFrom returns the changed fields and copies them into lastConfiguration. A
            // change of screen layout or orientation recreates the running ad.
            int i = lastConfiguration.updateFrom(configuration);
            if ((i & ActivityInfo.CONFIG_SCREEN_LAYOUT) != 0 || (i & ActivityInfo.CONFIG_ORIENTATION) != 0) {
                // If nothing is running, showProvider receives null and does nothing.
                showProvider(getRunningAdProvider(), true);
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showOnAttach) {
            showAds();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Unsubscribing stops re-enable events from calling showAds on a detached container.
            Events.unsubscribe(reenableListener);
            AdProvider adprovider = getRunningAdProvider();
            if (adprovider != null) {
                adprovider.pause(this);
            }
        } catch (Exception exception) {
            Log.error("AdContainer", "onDetachedFromWindow()", exception, new Object[0]);
        }
    }

    private void removeCurrentAdView() {
        try {
            AdProvider adProvider = getRunningAdProvider();
            if (adProvider != null) {
                adProvider.removeAd(this);
            }
        } catch (Exception exception) {
            Log.error("AdContainer", "removeCurrentAdView()", exception, new Object[0]);
        }
        // Children are removed and runningProvider is cleared even if the provider's removeAd
        // throws.
        removeAllViews();
        setVisibility(GONE);
        runningProvider = null;
    }

    private AdProvider getRunningAdProvider() {
        return runningProvider;
    }

    final AdProvider getNextAdProvider() {
        AdsConfig adConfig = getConfig();
        List<AdProvider> providers = adConfig.providers;
        // showNextAd keeps providerIndex within 0..size-1. An empty provider list throws
        // IndexOutOfBoundsException here.
        return providers.get(providerIndex);
    }

    public final AdsConfig getConfig() {
        return config;
    }

    public final View getCurrentAdView() {
        // The ad view is taken to be the first child, or null when the container is empty.
        if (getChildCount() > 0) {
            return getChildAt(0);
        } else {
            return null;
        }
    }

    public final void showNextAd() {
        // With one provider or none, a failure changes nothing.
        if (getConfig().providers.size() > 1) {
            List<AdProvider> providers = getConfig().providers;
            AdProvider adprovider;
            // Example with three providers at index 2: the index becomes 3 and wraps to 0.
            // nextAdRunnable then shows provider 0 after 1000 ms, and the next wrap waits 2000 ms.
            if (++providerIndex >= providers.size()) {
                providerIndex = 0;
                adprovider = null;
            } else {
                adprovider = providers.get(providerIndex);
            }
            if (adprovider == null) {
                postDelayed(nextAdRunnable, nextRetryDelay);
                nextRetryDelay += 1000L;
            } else {
                showProvider(adprovider, false);
            }
        }
    }

    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailed() {
        // A failed load moves on to the next provider in the config.
        showNextAd();
        if (adListener != null) {
            AdLoadListener listener = adListener;
        }
    }

    @Override
    public final void onAdLoaded(AdProvider adProvider) {
        if (adListener != null) {
            AdLoadListener listener = adListener;
        }
    }

    @Override
    public final void onDismissed() {
    }

    private final EventCallback reenableListener;
    private final Runnable nextAdRunnable;
    public AdLoadListener adListener;
    private Activity activity;
    private AdsConfig config;
    private Configuration lastConfiguration;
    private long nextRetryDelay;
    private boolean showOnAttach;
    private int providerIndex;
    private AdProvider runningProvider;
}
