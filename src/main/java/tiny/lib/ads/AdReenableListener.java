/*
 * Calls showAds on its container when the event string equals ADS_RE_ENABLE_EVENT. Any other event
 * name is ignored.
 */
package tiny.lib.ads;

import tiny.lib.misc.payload.EventCallback;

final class AdReenableListener implements EventCallback {

    AdReenableListener(AdContainer adContainer) {
        container = adContainer;
    }

    @Override
    public final void onEvent(String s) {
        if ("ADS_RE_ENABLE_EVENT".equals(s)) {
            container.showAds();
        }
    }

    final AdContainer container;
}
