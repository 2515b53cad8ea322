/*
 * Delayed runnable, posted by ShowToastTask, that dismisses that task's toast; dismiss does
 * nothing once the toast is no longer showing.
 */
package fennevio.apps.undelete.ui.base;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class HideToastTask implements Runnable {
    final ShowToastTask task;
    @Override
    public final void run() {
        ToastMessage.dismiss(this.task.toast);
    }
    HideToastTask(ShowToastTask outer) {
        this.task = outer;
    }
}
