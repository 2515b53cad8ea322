/*
 * Handler that always returns Boolean true. FinishSlide installs it as canGoBack.
 */
package fennevio.apps.undelete.ui;

final class TrueSlide
        extends a.c.a.b
        implements a.a_2 {
    TrueSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        return Boolean.valueOf(true);
    }

    static final TrueSlide INSTANCE = new TrueSlide();
}
