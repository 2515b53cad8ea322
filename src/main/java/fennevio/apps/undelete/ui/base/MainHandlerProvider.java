/*
 * Shared factory that ToastMessage uses for its handler. Each call to a() builds a new Handler on
 * the looper from GlobalHooks, so the toast show and hide runnables run on that looper's thread.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

import android.os.Handler;
import android.os.Looper;

import tiny.lib.misc.GlobalHooks;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class MainHandlerProvider extends a.c.a.c<Handler> implements d_2<Handler> {
    static final MainHandlerProvider INSTANCE = new MainHandlerProvider();
    
    @Override
    public final Handler a() {
        Looper it = GlobalHooks.getLooper();
        if (it == null) {
            a.c.a.d.a();
        }
        return new Handler(it);
    }
    
    MainHandlerProvider() {
        super();
    }
}
