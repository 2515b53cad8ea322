/*
 * Two-argument function over a list position and its checked flag that returns the flag itself,
 * ignoring the position; callers share one INSTANCE.
 */
package fennevio.apps.undelete.ui.fragments;

final class CheckedPositionPredicate
        extends a.c.a.c<Boolean>
        implements a.f {

    @Override
    public final Object a(Object position, Object checked) {
        ((Number) position).intValue();
        return ((Boolean) checked).booleanValue();
    }

    static final CheckedPositionPredicate INSTANCE;

    static {
        INSTANCE = new CheckedPositionPredicate();
    }
}
