/*
 * Supplies FileScanner's CallbackHandler by passing the result of ThreadPools.startLooper to
 * ThreadPools.handlerFor; one shared INSTANCE is handed to FileScanner.
 */
package fennevio.apps.undelete.util;

import a.d_2;

import tiny.lib.dialog.CallbackHandler;
import tiny.lib.dialog.ThreadPools;

final class HandlerFactory extends a.c.a.c<CallbackHandler> implements d_2<CallbackHandler> {
    static final HandlerFactory INSTANCE = new HandlerFactory();

    @Override
    public final Object a() {
        return ThreadPools.handlerFor(ThreadPools.startLooper());
    }

}
