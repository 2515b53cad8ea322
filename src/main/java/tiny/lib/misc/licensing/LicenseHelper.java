package tiny.lib.misc.licensing;

import android.content.Context;

/**
 * Licence check, and the name-to-id lookup of resources that Injector goes through.
 */
public final class LicenseHelper {
    private LicenseHelper() {
    }

    /**
     * No licence can be established in this build (there is no licence key and no licence
     * server), so the app is never licensed through this check.
     */
    public static boolean isLicensed() {
        return false;
    }

    /**
     * Fills ids[i] with the id of names[i], a name like "R.layout.wizard_activity" or
     * "R.id.wizard", looked up in the context's package; 0 when there is no such resource. Gives
     * false when a name is not of that form.
     */
    public static boolean resolveResources(Context context, String[] names, int[] ids) {
        for (int i = 0; i < names.length; i++) {
            String[] parts = names[i].split("\\.");
            if (parts.length != 3 || !"R".equals(parts[0])) {
                return false;
            }
            ids[i] = context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
        }
        return true;
    }
}
