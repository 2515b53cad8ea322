/*
 * Runs once per process, before any activity or service starts. TinyLib is initialised first; the
 * default ad configuration, the log exporter and the Dropbox keys are set up after it.
 */
package fennevio.apps.undelete;

import android.app.Application;

import fennevio.apps.undelete.util.FileCollector;

import tiny.lib.ads.AdsConfig;
import tiny.lib.ads2.AdMobAdapter;
import tiny.lib.misc.TinyLib;
import tiny.lib.sync.DropboxManager;

/**
 * Starts the libraries and hands them the app's own parts: the ad provider and the policy that
 * shows ads only while the app is locked, the logcat finder of the log collection, and the Dropbox
 * app keys.
 */
public final class UndeleteApplication extends Application {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String DROPBOX_APP_SECRET = "undelete-secret";

    @Override
    public void onCreate() {
        super.onCreate();
        TinyLib.init(this);
        // Assigned to the shared static default, so it must happen before anything reads
        // AdsConfig.DEFAULT.
        AdsConfig.DEFAULT = new AdsConfig().addProvider(new AdMobAdapter(AD_UNIT_ID))
                .setPolicy(NegatedSettingCondition.instance);
        FileCollector.register(LogcatExporter.instance);
        // The Dropbox scheme is "db-" followed by the app key.
        DropboxManager.setAppKeys(getString(R.string.tiny_sync_dropbox_scheme_id).substring(3),
                DROPBOX_APP_SECRET);
    }
}
