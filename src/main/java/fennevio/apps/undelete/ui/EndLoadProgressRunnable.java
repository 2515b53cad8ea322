/*
 * Holds the LoadDoneRunnable it was built with and, when run, follows loadDone.task.page to clear
 * that page's indeterminate progress flag.
 */
package fennevio.apps.undelete.ui;

/**
 * Sets the page's progress back to determinate once loading is done.
 */
final class EndLoadProgressRunnable implements Runnable {
    EndLoadProgressRunnable(LoadDoneRunnable loaddonerunnable) {
        super();
        loadDone = loaddonerunnable;
    }

    public final void run() {
        loadDone.task.page.setProgressIndeterminate(false);
    }

    final LoadDoneRunnable loadDone;
}
