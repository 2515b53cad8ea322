/*
 * Walks a ViewGroup's children by index and reads the child count on each hasNext, so children
 * added or removed during iteration are seen. Calling next past the end returns getChildAt's null
 * for an index out of range, and remove is unsupported.
 */
package tiny.lib.support;

import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewChildIterator implements Iterator {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(ViewChildIterator.class);
    private int index;
    final ViewGroup parent;

    ViewChildIterator(ViewGroup parent) {
        this.parent = parent;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return index < parent.getChildCount();
    }

    @Override
    public final Object next() {
        return parent.getChildAt(index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Mutating immutable collection");
    }
}
