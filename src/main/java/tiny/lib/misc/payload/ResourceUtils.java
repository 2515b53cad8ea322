/*
 * Maps a resource id onto the resource with the same name and type in the context's own package.
 */
package tiny.lib.misc.payload;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Gives the id that the resource named like id has in the context's own package, so an id
     * compiled into a library finds the app's resource. Gives id itself when the package has no
     * such resource.
     */
    public static int resolveId(Context context, int id) {
        Resources res = context.getResources();
        // An id that these resources do not know makes getResourceEntryName throw
        // Resources.NotFoundException. That is not caught, so the fallback covers only names that
        // the package lacks.
        int resolved = res.getIdentifier(res.getResourceEntryName(id), res.getResourceTypeName(id), context.getPackageName());
        return resolved != 0 ? resolved : id;
    }
}
