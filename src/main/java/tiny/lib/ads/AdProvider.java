package tiny.lib.ads;

import android.app.Activity;

/**
 *<p> An ad service provider. It requests, shows, refreshes, pauses and
 * removes ads as needed</p>
 * 
 *
 */
public interface AdProvider {
	/**
	 * requestAd and showAd serve AdManager's activity-level flow. The container methods below
	 * serve AdContainer.
	 */
	public void requestAd(Activity activity, AdCallback callback);

	public boolean showAd(AdCallback callback);

	public void show(AdContainer container);

	public void removeAd(AdContainer container);

	public void refresh(AdContainer container);

	public void pause(AdContainer container);
}
