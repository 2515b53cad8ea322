/*
 * Two-argument function over a list position and a checked flag that returns the flag unchanged.
 */
package fennevio.apps.undelete.ui.fragments;

final class BooleanPairFunction extends a.c.a.c<Boolean> implements a.f {
    /**
     * Shared single instance; the class holds no state.
     */
    static final BooleanPairFunction INSTANCE = new BooleanPairFunction();

    @Override
    public final Object a(Object position, Object checked) {
        ((Number) position).intValue();
        return ((Boolean) checked).booleanValue();
    }
}
