/*
 * Ad listener tied to a PreviewActivity. A loaded ad triggers nothing, and a closed ad clears the
 * listener on AdsManager.getInstance() by setting it to null.
 */
package fennevio.apps.undelete.ui;

import tiny.lib.ads.AdListener;
import tiny.lib.ads.AdsManager;

public final class PreviewCallback implements AdListener {

    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(PreviewCallback.class);

    final PreviewActivity activity;

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClosed() {
        AdsManager.getInstance().setListener(null);
    }

    PreviewCallback(PreviewActivity activity) {
        this.activity = activity;
    }
}
