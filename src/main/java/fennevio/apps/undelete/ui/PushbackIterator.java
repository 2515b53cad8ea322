/*
 * Iterator wrapper that returns one held-back value before resuming its delegate. While pending is
 * non-null, hasNext is true and next returns and clears it; remove always throws.
 */
package fennevio.apps.undelete.ui;

import java.util.Iterator;

public final class PushbackIterator implements Iterator {
	public static final a.e.a.a.c log = a.e.a.a.a_2.a(PushbackIterator.class);
	private final Iterator delegate;
	/**
	 * A null value here means nothing is held, so a null element cannot be held back.
	 */
	Object pending;

	@Override
	public final boolean hasNext() {
		boolean noPending;
		if (pending == null) noPending = true;
		else noPending = false;

		if (noPending) {
			return delegate.hasNext();
		}
		return true;
	}

	@Override
	public final Object next() {
		Object obj = pending;
		if (obj != null) {
			pending = null;
		} else {
			obj = delegate.next();
		}
		return obj;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Mutating immutable collection");
	}

	public PushbackIterator(Iterator it) {
		delegate = it;
		pending = null;
	}
}
