// Stand-in for the Kotlin runtime's collection-to-array helper under the name a.c.a.IteratorArrays: it appends what is left in the iterator to the array.
package a.c.a;

import java.util.Arrays;
import java.util.Iterator;

public final class IteratorArrays {
    private IteratorArrays() {
    }

    public static Object[] fill(Object[] array, Iterator<?> rest) {
        int size = array.length;
        Object[] result = array;
        while (rest.hasNext()) {
            if (size == result.length) {
                result = Arrays.copyOf(result, size * 3 / 2 + 1);
            }
            result[size++] = rest.next();
        }
        return size == result.length ? result : Arrays.copyOf(result, size);
    }
}
