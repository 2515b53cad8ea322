/*
 * Shared two-argument callback that ignores both Long values and always returns a.aa.b.
 */
package fennevio.apps.undelete.util;

final class NoOpLongBiFunction extends a.c.a.c<a.aa> implements a.f<Long, Long, a.aa> {

    static final NoOpLongBiFunction INSTANCE = new NoOpLongBiFunction();

    @Override
    public final a.aa a(Long p1, Long p2) {
        return a.aa.b;
    }
}
