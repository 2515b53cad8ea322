/*
 * Two static helpers that read the package manager and resources of a context. isLicensed uses the
 * shared application context, so TinyLib.init must run first. resolveResources works with any
 * context passed in.
 */
package tiny.lib.misc.licensing;

import android.content.Context;
import android.content.pm.PackageManager;

import tiny.lib.misc.context.AppContextHolder;

/**
 * Licence check, and the name-to-id lookup of resources that Injector goes through.
 */
public final class LicenseHelper {
    private LicenseHelper() {
    }

    /**
     * The licence is the app's key package, "<app package>.key", installed and signed with the
     * same certificate as the app. No key package is made for this build, so here the check fails.
     */
    public static boolean isLicensed() {
        Context context = AppContextHolder.getContext();
        String app = context.getPackageName();
        // Only SIGNATURE_MATCH counts; a missing key package or a different certificate gives
        // false.
        return context.getPackageManager().checkSignatures(app, app + ".key") == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Fills ids[i] with the id of names[i], a name like "R.layout.wizard_activity" or
     * "R.id.wizard", looked up in the context's package; 0 when there is no such resource. Gives
     * false when a name is not of that form.
     */
    public static boolean resolveResources(Context context, String[] names, int[] ids) {
        for (int i = 0; i < names.length; i++) {
            // For example, "R.id.wizard" splits into R, id and wizard and is looked up as
            // getIdentifier("wizard", "id", package); "android.R.id.list" has four parts and
            // fails.
            String[] parts = names[i].split("\\.");
            if (parts.length != 3 || !"R".equals(parts[0])) {
                // Returning early leaves the ids before i filled and the rest untouched; ids must
                // be at least as long as names.
                return false;
            }
            ids[i] = context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
        }
        return true;
    }
}
