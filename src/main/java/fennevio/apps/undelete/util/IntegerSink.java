/*
 * Shared callback that unboxes its Integer and returns a.aa.b; a null Integer throws
 * NullPointerException.
 */
package fennevio.apps.undelete.util;

import a.e_2;

final class IntegerSink extends a.c.a.c<a.aa> implements e_2<Integer, a.aa> {

    static final IntegerSink INSTANCE = new IntegerSink();

    IntegerSink() {}

    @Override
    public final a.aa a(Integer p1) {
        p1.intValue();
        return a.aa.b;
    }
}
