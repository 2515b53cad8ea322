package tiny.lib.ads;

public interface AdRequestListener {
	/**
	 * Called by AdManager's callbacks when an ad loads or is dismissed. It may be passed as null.
	 */
	public void onReady();

	public void onDismissed();
}
