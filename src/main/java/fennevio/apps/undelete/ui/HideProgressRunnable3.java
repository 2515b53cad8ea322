package fennevio.apps.undelete.ui;

/**
 * Sets the page's progress back to determinate once loading is done.
 */
final class HideProgressRunnable3 implements Runnable {
    HideProgressRunnable3(LoadDoneRunnable loaddonerunnable) {
        super();
        loadDone = loaddonerunnable;
    }

    public final void run() {
        loadDone.task.page.setProgressIndeterminate(false);
    }

    final LoadDoneRunnable loadDone;
}
