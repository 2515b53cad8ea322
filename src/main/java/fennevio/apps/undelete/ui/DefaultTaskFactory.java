/*
 * A single shared INSTANCE whose a() returns ThreadPools.defaultHandler() on every call; it
 * creates no CallbackHandler of its own.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import tiny.lib.dialog.CallbackHandler;
import tiny.lib.dialog.ThreadPools;

final class DefaultTaskFactory extends a.c.a.c<CallbackHandler> implements d_2<CallbackHandler> {

    static final DefaultTaskFactory INSTANCE = new DefaultTaskFactory();

    @Override
    public final Object a() {
        return ThreadPools.defaultHandler();
    }
}
