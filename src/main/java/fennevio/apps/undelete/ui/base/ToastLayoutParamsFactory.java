/*
 * Shared factory for a toast's window parameters. Both sizes are LayoutHelper.DEFAULT_SIZE, with
 * translucent pixels, the ToastAnimation style, the toast window type and the "Toast" title. The
 * flags keep the screen on and keep the window from taking focus.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

import android.graphics.PixelFormat;
import android.view.WindowManager;

import fennevio.apps.undelete.StyleIds;

import tiny.lib.misc.view.LayoutHelper;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class ToastLayoutParamsFactory extends a.c.a.c<WindowManager.LayoutParams> implements d_2<WindowManager.LayoutParams> {
    static final ToastLayoutParamsFactory INSTANCE;
    ToastLayoutParamsFactory() { super(); }

    @Override
    public final WindowManager.LayoutParams a() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = LayoutHelper.DEFAULT_SIZE;
        params.width = LayoutHelper.DEFAULT_SIZE;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = StyleIds.ToastAnimation;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle((CharSequence)"Toast");
        // NOT_TOUCH_MODAL sends touches outside the toast to the windows behind it, while taps on
        // the toast itself still reach its click listener.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }
    static { INSTANCE = new ToastLayoutParamsFactory(); }
}
