/*
 * Static front for toast state. make builds a ToastMessage from a string resource. getHandler gets
 * the handler from ToastMessage's shared handler provider, passing the "handler" property entry.
 * The current-toast accessors delegate to ToastMessage, and create returns a new instance that
 * holds no fields.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

import android.content.Context;
import android.os.Handler;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
public final class ToastManager {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(ToastManager.class);
    
    // it is a string resource id; the text is resolved once here, so the toast keeps the string
    // read at this moment.
    public static ToastMessage make(Context context, int it, int duration, d_2<? extends a.aa> action) {
        CharSequence text = (CharSequence)context.getString(it);
        return new ToastMessage(context, text, duration, action);
    }

    private static final a.v[] handlerProperties = new a.v[]{new a.w("handler")};
    private ToastManager() {}
    public static final Handler getHandler(ToastManager manager) {
        return (Handler)ToastMessage.getHandlerProvider().a(manager, handlerProperties[0]);
    }
    public static final ToastMessage getCurrent() {
        return ToastMessage.getCurrent();
    }
    public static final void setCurrent(ToastMessage toast) {
        ToastMessage.setCurrent(toast);
    }
    public static final ToastManager create() {
        return new ToastManager();
    }
}
