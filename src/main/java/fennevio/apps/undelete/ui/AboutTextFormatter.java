/*
 * Turns a template string into a Spanned for display. It reads this app's PackageInfo, then feeds
 * the string through a.m.a once for each placeholder token, each call taking the previous result,
 * and parses the final string with Html.fromHtml. A missing package surfaces as the checked
 * NameNotFoundException, which rethrow passes out unwrapped.
 */
package fennevio.apps.undelete.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;

import a.e_2;

import fennevio.apps.undelete.R;

final class AboutTextFormatter
        extends a.c.a.c
        implements e_2 {
    AboutTextFormatter(AboutActivity aboutactivity) {
        super();
        activity = aboutactivity;
    }

    @Override
    public final Object a(Object obj) {
        try {
            String s = (String) obj;
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager == null) {
                a.c.a.d.a();
            }
            // Flags 0 request no optional fields; only versionCode and versionName are read.
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            s = a.m.a(s, "%company_name%", activity.getString(R.string.developer));
            s = a.m.a(s, "%app_name%", activity.getString(R.string.app_name));
            // The int version code becomes its decimal text, for example 42 becomes "42".
            s = a.m.a(s, "%version_code%", String.valueOf(Integer.valueOf(packageInfo.versionCode)));
            String versionName = packageInfo.versionName;
            if (versionName == null) {
                a.c.a.d.a();
            }
            s = a.m.a(s, "%version_name%", versionName);
            s = a.m.a(s, "%privacy_url%", activity.getString(R.string.privacy_url));
            Spanned spanned = Html.fromHtml(s);
            if (spanned == null) {
                a.c.a.d.a();
            }
            return spanned;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The generic throws clause is erased, so any Throwable, checked or not, leaves a() as itself
     * without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final AboutActivity activity;
}
