/*
 * Reacts to package broadcasts. When the action is one of added, changed, replaced or removed and
 * the affected package is fennevio.apps.undelete.key, it calls refresh and then reload on
 * AdsManager.
 */
package fennevio.apps.undelete.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import tiny.lib.ads.AdsManager;
import tiny.lib.log.Log;

public final class KeyPackageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // The action is tested against each of the four package actions; any other broadcast is
        // skipped.
        final boolean isActionValid = a.c.a.d.a(action, Intent.ACTION_PACKAGE_ADDED) || a.c.a.d.a(action, Intent.ACTION_PACKAGE_CHANGED)
                || a.c.a.d.a(action, Intent.ACTION_PACKAGE_REPLACED) || a.c.a.d.a(action, Intent.ACTION_PACKAGE_REMOVED);
        if (isActionValid) {
            try {
                final Uri data = intent.getData();
                // Broadcasts without a data URI are ignored.
                if (data != null) {
                    // For a package: URI the scheme-specific part is the package name; Uri.decode
                    // removes any percent-encoding.
                    final String packageName = Uri.decode(data.getEncodedSchemeSpecificPart());
                    // The key package was installed, changed or removed.
                    if ("fennevio.apps.undelete.key".equals(packageName)) {
                        AdsManager.refresh();
                        AdsManager.reload();
                    }
                }
            } catch (Exception safeCallE) {
                // The exception is logged under the safeCall tag and not rethrown, so a failing
                // refresh does not escape onReceive.
                Log.error("safeCall", (Throwable) safeCallE, new Object[0]);
            }
        }
    }
}
