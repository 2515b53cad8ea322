/*
 * Prepares license text for display. The string goes through a.m.a in turn with the developer, app
 * name and privacy URL tokens, and is then parsed with Html.fromHtml. Unlike AboutTextFormatter it
 * reads no package info, so no version tokens are handled and no checked exception needs
 * rethrowing.
 */
package fennevio.apps.undelete.ui;

import android.text.Html;
import android.text.Spanned;

import a.e_2;

import fennevio.apps.undelete.R;

final class LicenseTextFormatter
        extends a.c.a.c
        implements e_2 {
    LicenseTextFormatter(AboutActivity aboutactivity) {
        super();
        activity = aboutactivity;
    }

    @Override
    public final Object a(Object obj) {
        obj = a.m.a((String) obj, "%company_name%", activity.getString(R.string.developer));
        obj = a.m.a((String) obj, "%app_name%", activity.getString(R.string.app_name));
        obj = a.m.a((String) obj, "%privacy_url%", activity.getString(R.string.privacy_url));
        Spanned spanned = Html.fromHtml((String) obj);
        if (spanned == null) {
            a.c.a.d.a();
        }
        return spanned;
    }

    final AboutActivity activity;
}
