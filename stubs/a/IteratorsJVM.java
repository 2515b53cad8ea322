// Stand-in for the Kotlin runtime's collections facade under the name a.IteratorsJVM, which some of the app's code uses for a.m.
package a;

import java.util.Collection;

public final class IteratorsJVM {
    private IteratorsJVM() {
    }

    // size
    public static int sizeOf(Collection<?> collection) {
        return m.c(collection);
    }
}
