/*
 * Posted by ToastMessage.show to put a toast on screen. It makes the toast current, dismissing a
 * previous toast first, then places it at the bottom center, raised by toast_y_offset. It adds the
 * view to the window manager and schedules a HideToastTask after 3.5 s for long toasts or 2.5 s
 * otherwise.
 */
package fennevio.apps.undelete.ui.base;

import android.content.res.Resources;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import fennevio.apps.undelete.R;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class ShowToastTask implements java.lang.Runnable {
    final ToastMessage toast;
    @Override
    public final void run() {
        // A current toast that differs from this one, or this one while it is still showing, is
        // dismissed before this one becomes current.
        boolean replace = false;
        // With no current toast nothing is dismissed. Showing B while A is current dismisses A.
        // Showing A again while it is current and still showing dismisses A first, so its view can
        // be added again.
        if (ToastManager.getCurrent() != null) {
            replace = this.toast.showing || !a.c.a.d.a(ToastManager.getCurrent(), this.toast);
        }
        if (replace) {
            ToastMessage previous = ToastManager.getCurrent();
            if (previous != null) {
                ToastMessage.dismiss(previous);
            }
        }
        ToastManager.setCurrent(this.toast);
        this.toast.showing = true;
        // Gravity is resolved for the view's layout direction before the fill checks below read
        // it.
        this.toast.getLayoutParams().gravity = GravityCompat.getAbsoluteGravity((Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), ViewCompat.getLayoutDirection(this.toast.getView()));
        if ((this.toast.getLayoutParams().gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            this.toast.getLayoutParams().horizontalWeight = 1.0f;
        }
        if ((this.toast.getLayoutParams().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            this.toast.getLayoutParams().verticalWeight = 1.0f;
        }
        WindowManager.LayoutParams params = this.toast.getLayoutParams();
        Resources resource = this.toast.context.getResources();
        if (resource == null) {
            a.c.a.d.a();
        }
        // With bottom gravity, y lifts the toast from the bottom edge by the toast_y_offset
        // dimension in pixels.
        params.y = resource.getDimensionPixelSize(R.dimen.toast_y_offset);
        // Adding the view is what displays the toast; dismiss removes it again.
        this.toast.getWindowManager().addView(this.toast.getView(), (ViewGroup.LayoutParams)this.toast.getLayoutParams());
        // DURATION_LONG gives a 3500 ms delay and any other duration 2500 ms, timed on the handler
        // from ToastManager.
        ToastManager.getHandler(ToastMessage.manager).postDelayed((java.lang.Runnable)new HideToastTask(this), this.toast.duration == ToastMessage.DURATION_LONG ? 3500L : 2500L);
    }
    ShowToastTask(ToastMessage outer) {
        this.toast = outer;
    }
}
