/*
 * Runnable that, when run, calls updateLayout on the DependViewLayout given to its constructor.
 */
package fennevio.apps.undelete.ui.widgets;

final class DependViewLayoutRunnable
implements Runnable {
    final DependViewLayout layout;

    DependViewLayoutRunnable(DependViewLayout dependViewLayout) {
        this.layout = dependViewLayout;
    }

    @Override
    public final void run() {
        this.layout.updateLayout();
    }
}
