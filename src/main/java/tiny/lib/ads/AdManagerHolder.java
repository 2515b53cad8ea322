/*
 * Holds the single AdsManager, created when this class is first initialised.
 */
package tiny.lib.ads;

final class AdManagerHolder {
    private AdManagerHolder() {}

    static AdsManager instance = new AdsManager();
}
