/*
 * Handler that does nothing but return a.aa.b. LoadDoneRunnable installs it as onFinish when
 * owner.addFooter is set.
 */
package fennevio.apps.undelete.ui;

final class NoOpSlide
        extends a.c.a.b
        implements a.a_2 {
    NoOpSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        return a.aa.b;
    }

    static final NoOpSlide INSTANCE = new NoOpSlide();
}
