// Stand-in for the Kotlin runtime's collections facade under the name support.CollectionUtils, which FileObjectUris uses for a.m.
package support;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    // size
    public static int sizeOf(Collection<?> collection) {
        return a.m.c(collection);
    }
}
