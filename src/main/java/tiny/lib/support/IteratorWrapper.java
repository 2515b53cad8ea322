/*
 * Exposes an Iterator through interface y; a returns the same iterator on every call, so all
 * callers share one position.
 */
package tiny.lib.support;

import a.y;

import java.util.Iterator;

public final class IteratorWrapper implements y {
    final Iterator iterator;

    IteratorWrapper(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator a() {
        return iterator;
    }

    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(IteratorWrapper.class);
}
