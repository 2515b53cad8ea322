/*
 * Checks that package-added and package-removed broadcasts for the key package each make the app
 * post the ads re-enable event once, while another package's broadcast posts nothing. A counting
 * EventCallback subscribed to AdsManager.RE_ENABLE_EVENT records the events. refreshesAfter zeroes
 * the count, hands the broadcast to the manifest receivers by hand and drains the main looper. The
 * subscription is dropped after each test so it does not outlive the test.
 */
package fennevio.apps.undelete.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tiny.lib.ads.AdsManager;
import tiny.lib.misc.payload.EventCallback;
import tiny.lib.misc.payload.Events;

@RunWith(RobolectricTestRunner.class)
public class KeyPackageReceiverTest {
    /**
     * Zeroed by refreshesAfter before each broadcast, so each call returns only the events that
     * broadcast caused.
     */
    private int refreshes;
    private final EventCallback ads = new EventCallback() {
        @Override
        public void onEvent(String event) {
            refreshes++;
        }
    };

    @After
    public void stopListening() {
        // Without this the callback would stay subscribed and keep counting events from later
        // tests.
        Events.unsubscribe(ads);
    }

    /**
     * The system's package broadcast, handed to each receiver the manifest declares for it
     * (Robolectric registers manifest receivers without their data filter, so its sendBroadcast
     * does not reach them).
     */
    private int refreshesAfter(String action, String packageName) throws Exception {
        refreshes = 0;
        Application app = RuntimeEnvironment.getApplication();
        // The data is a package: URI, as the system sends it, so a receiver can read the package
        // name from the URI's scheme-specific part.
        Intent intent = new Intent(action, Uri.fromParts("package", packageName, null));
        // Each matching receiver is created fresh from its class name and called directly with the
        // application as context, which skips broadcast delivery entirely.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        // Runs any work the receivers posted to the main looper, so events they trigger there are
        // counted before the total is returned.
        ShadowLooper.idleMainLooper();
        return refreshes;
    }

    @Test
    public void theKeyPackageRefreshesTheAdsOtherPackagesDoNot() throws Exception {
        // Subscribed inside the test so the count covers only the three broadcasts below; the 0
        // for the other package checks that events are filtered by package name.
        Events.subscribe(ads, AdsManager.RE_ENABLE_EVENT);
        assertEquals(1, refreshesAfter(Intent.ACTION_PACKAGE_ADDED, "fennevio.apps.undelete.key"));
        assertEquals(1, refreshesAfter(Intent.ACTION_PACKAGE_REMOVED, "fennevio.apps.undelete.key"));
        assertEquals(0, refreshesAfter(Intent.ACTION_PACKAGE_ADDED, "fennevio.apps.other"));
    }
}
