/*
 * Its shared INSTANCE creates a new HandlerExecutorService on every call to a.
 */
package tiny.lib.dialog;

import a.d_2;

final class HandlerExecutorFactory extends a.c.a.c<HandlerExecutorService> implements d_2<HandlerExecutorService> {
    static final HandlerExecutorFactory INSTANCE = new HandlerExecutorFactory();
    @Override
    public final HandlerExecutorService a() { return new HandlerExecutorService(); }
}
