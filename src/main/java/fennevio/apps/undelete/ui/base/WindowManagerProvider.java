/*
 * Gets the WindowManager for a ToastMessage from the application context of the toast's context. A
 * null system service ends in a.z instead of a cast failure.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

import android.content.Context;
import android.view.WindowManager;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class WindowManagerProvider extends a.c.a.c<WindowManager> implements d_2<WindowManager> {
    final ToastMessage toast;
    
    @Override
    public final WindowManager a() {
        // The application context is used, not the context the toast was created with.
        Context it = this.toast.context.getApplicationContext();
        if (it == null) {
            a.c.a.d.a();
        }
        Object service = it.getSystemService(Context.WINDOW_SERVICE);
        if (service == null) {
            throw new a.z("kotlin.Any? cannot be cast to android.view.WindowManager");
        } else {
            return (WindowManager)service;
        }
    }
    
    WindowManagerProvider(ToastMessage outer) {
        super();
        this.toast = outer;
    }
}
