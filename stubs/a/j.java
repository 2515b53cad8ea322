// Stand-in for the Kotlin runtime's IntRange, as the app bundled it under the ProGuard name a.j.
package a;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Unlike Kotlin's IntRange, this one has no equals or toString, so ranges compare by identity.
 */
public final class j implements Iterable<Integer> {
    public final int c;
    public final int d;

    public j(int start, int end) {
        this.c = start;
        this.d = end;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private long next = c;

            @Override
            public boolean hasNext() {
                return next <= d;
            }

            @Override
            public Integer next() {
                if (next > d) {
                    throw new NoSuchElementException();
                }
                return (int) next++;
            }
        };
    }
}
