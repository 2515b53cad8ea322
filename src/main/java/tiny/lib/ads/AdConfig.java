package tiny.lib.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent ad setup. Providers are used in the order they are added.
 */
public final class AdConfig {
    public AdConfig() {
        providers = new ArrayList<AdProvider>();
        pendingProviders = new ArrayList<AdProvider>();
    }

    final List<AdProvider> providers;
    final List<AdProvider> pendingProviders;
    AdPolicy policy;
    /**
     * Milliseconds, compared with elapsedRealtime in AdManager.showPending. It stays 0 until set.
     */
    long retryDelay;

    public final AdConfig addProvider(AdProvider adProvider) {
        providers.add(adProvider);
        // Both lists get every provider. AdContainer indexes providers, and AdManager's sequential
        // requests index pendingProviders.
        pendingProviders.add(adProvider);
        return this;
    }

    public final AdConfig setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public final AdConfig setPolicy(AdPolicy adPolicy) {
        policy = adPolicy;
        return this;
    }
}
