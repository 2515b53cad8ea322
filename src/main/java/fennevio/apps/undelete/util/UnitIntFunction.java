/*
 * Shared one-argument callback that ignores its Integer and always returns a.aa.b.
 */
package fennevio.apps.undelete.util;

import a.e_2;

final class UnitIntFunction extends a.c.a.c<a.aa> implements e_2<Integer, a.aa> {

    static final UnitIntFunction INSTANCE = new UnitIntFunction();

    @Override
    public final a.aa a(Integer p1) {
        return a.aa.b;
    }
}
