/*
 * A stateless shared INSTANCE whose a() only returns a.aa.b; FileItemClickListener passes it to
 * ToastManager.make.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

final class EmptyResultTask extends a.c.a.c<a.aa> implements d_2<a.aa> {

    static final EmptyResultTask INSTANCE = new EmptyResultTask();

    @Override
    public final Object a() {
        return a.aa.b;
    }
}
