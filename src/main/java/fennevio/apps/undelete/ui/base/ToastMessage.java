/*
 * A toast drawn as a view added straight to the window manager, not shown through Toast.show, so
 * the view can take taps and run an action. Window manager, view and layout params come from
 * providers built in the constructor. show posts a ShowToastTask to the shared handler; that task
 * makes this toast current and schedules a HideToastTask. The statics hold the current toast, the
 * handler provider and the manager.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import tiny.lib.log.Log;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
public final class ToastMessage {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(ToastMessage.class);
    private final a.d.j<? super Object, ? extends WindowManager> windowManagerProvider;
    private final a.d.j<? super Object, ? extends Configuration> configurationProvider;
    private final a.d.j<? super Object, ? extends View> viewProvider;
    private final a.d.j<? super Object, ? extends WindowManager.LayoutParams> layoutParamsProvider;
    public static final ToastManager manager = ToastManager.create();
    public static final int DURATION_LONG = Toast.LENGTH_LONG;
    private static final a.d.j<? super Object, ? extends Handler> handlerProvider;
    // Set through ToastManager.setCurrent by ShowToastTask; dismiss does not clear it, so it can
    // point to a toast that is already hidden.
    private static ToastMessage current = null;
    // Entries 0 to 3 name the window manager, configuration, view and layout params; each getter
    // passes its matching entry to its provider.
    private static final a.v[] properties = new a.v[]{new a.w("windowManager"), new a.w("configuration"), new a.w("view"), new a.w("layoutParams")};
    final Context context;
    final CharSequence text;
    final int duration;
    // True from the moment ShowToastTask adds the view until dismiss removes it, so dismiss
    // removes the view at most once.
    boolean showing;
    final d_2<? extends a.aa> action;
    public final WindowManager getWindowManager() {
        return (WindowManager)this.windowManagerProvider.a(this, ToastMessage.properties[0]);
    }
    
    public final View getView() {
        return (View)this.viewProvider.a(this, ToastMessage.properties[2]);
    }
    
    public final WindowManager.LayoutParams getLayoutParams() {
        return (WindowManager.LayoutParams)this.layoutParamsProvider.a(this, ToastMessage.properties[3]);
    }
    
    // Only stores the arguments and builds providers; nothing touches the window until show.
    public ToastMessage(Context context, CharSequence text, int duration, d_2<? extends a.aa> action) {
        this.context = context;
        this.text = text;
        this.duration = duration;
        this.action = action;
        this.windowManagerProvider = a.d.c.b((d_2)new WindowManagerProvider(this));
        this.configurationProvider = a.d.c.b((d_2)new ConfigurationProvider(this));
        this.viewProvider = a.d.c.b((d_2)new ToastViewProvider(this));
        this.showing = false;
        this.layoutParamsProvider = a.d.c.a((d_2)ToastLayoutParamsFactory.INSTANCE);
    }
    
    public final void show() {
        // Can be called from any thread; the work runs when the handler's looper reaches the
        // posted ShowToastTask.
        ToastManager.getHandler(ToastMessage.manager).post((Runnable)new ShowToastTask(this));
    }
    
    public static final void setCurrent(ToastMessage toast) {
        ToastMessage.current = toast;
    }
    
    public static final void dismiss(ToastMessage toast) {
        if (toast.showing) {
            try {
                // The flag is cleared before removeView, so even a failed removal leaves the toast
                // marked hidden and a second dismiss does nothing.
                toast.showing = false;
                toast.getWindowManager().removeView(toast.getView());
            } catch (Exception e) {
                // Errors from removeView, such as a view that is not attached, are logged instead
                // of thrown.
                Log.error("safeCall", (Throwable)e, new Object[0]);
            }
        }
    }
    
    public static final ToastMessage getCurrent() {
        return ToastMessage.current;
    }
    public static final a.d.j<Object, Handler> getHandlerProvider() {
        return (a.d.j<Object, Handler>)ToastMessage.handlerProvider;
    }
    
    static  {
        handlerProvider = a.d.c.b((d_2)MainHandlerProvider.INSTANCE);
    }
}
