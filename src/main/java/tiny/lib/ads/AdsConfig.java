/*
 * Collects the settings AdsManager reads: two provider lists, the policy it checks before any ad
 * work, and the delay between interstitials. Each setter returns this, so calls can be chained.
 */
package tiny.lib.ads;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.condition.Condition;

/**
 * Fluent ad setup. Providers are used in the order they are added.
 */
public final class AdsConfig {
    /** The configuration the app's activities use; the app sets it up when it starts. */
    public static AdsConfig DEFAULT = new AdsConfig();

    public AdsConfig() {
        providers = new ArrayList<AdProvider>();
        pendingProviders = new ArrayList<AdProvider>();
    }

    final List<AdProvider> providers;
    final List<AdProvider> pendingProviders;
    /**
     * Stays null until setPolicy runs, yet AdsManager reads it on every ad call.
     */
    Condition policy;
    /**
     * Milliseconds, compared with elapsedRealtime in AdManager.showPending. It stays 0 until set.
     */
    long retryDelay;

    /**
     * A null provider is added as given, and tryAdProvider then treats that slot as the end of the
     * chain.
     */
    public final AdsConfig addProvider(AdProvider adProvider) {
        providers.add(adProvider);
        // Both lists get every provider. AdContainer indexes providers, and AdManager's sequential
        // requests index pendingProviders.
        pendingProviders.add(adProvider);
        return this;
    }

    public final AdsConfig setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public final AdsConfig setPolicy(Condition adPolicy) {
        policy = adPolicy;
        return this;
    }
}
