/*
 * Lets outside listeners use the event name AdsManager posts without referring to AdsManager.
 */
package tiny.lib.ads;

/**
 * Event names of the ads.
 */
public final class AdsKeys {
    /**
     * Fired when the ads state may have changed (AdsManager.refresh).
     */
    public static final String ACTION = AdsManager.RE_ENABLE_EVENT;

    private AdsKeys() {
    }
}
