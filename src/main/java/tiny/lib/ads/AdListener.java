package tiny.lib.ads;

/**
 * Implemented by DialogAdListener to go on once an interstitial closes.
 */
public interface AdListener {
	/**
	 * Called by AdManager's callbacks when an ad loads or is dismissed. It may be passed as null.
	 */
	public void onAdLoaded();

	public void onAdClosed();
}
