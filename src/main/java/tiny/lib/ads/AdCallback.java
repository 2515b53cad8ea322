package tiny.lib.ads;

/**<p>Callback for important AD related events</p>
 * 
 *
 */
public interface AdCallback {
	/**
	 * In AdContainer and SequentialAdCallback, onAdFailed moves on to the next provider.
	 */
	public void onAdLoaded(AdProvider provider);

	public void onAdFailed();

	public void onDismissed();

	public void onAdClicked();
}
