/*
 * Click handler on a toast's view. It runs the toast's action first and then dismisses the toast,
 * so one tap both triggers the action and closes the toast.
 */
package fennevio.apps.undelete.ui.base;

import android.view.View;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class ToastClickListener implements View.OnClickListener {
    final ToastViewProvider toast;
    
    @Override
    public final void onClick(View view) {
        this.toast.toast.action.a();
        ToastMessage.dismiss(this.toast.toast);
    }
    
    ToastClickListener(ToastViewProvider outer) {
        this.toast = outer;
    }
}
