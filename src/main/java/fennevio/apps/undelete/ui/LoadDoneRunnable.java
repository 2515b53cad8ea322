/*
 * Created by AssetLoadTask once the text has been set or posted, and run through runOnUiThread.
 * Because it is then on the UI thread, its own runOnUiThread call runs EndLoadProgressRunnable at
 * once, before the addFooter check.
 */
package fennevio.apps.undelete.ui;

final class LoadDoneRunnable
        implements Runnable {
    LoadDoneRunnable(AssetLoadTask assetloadtask) {
        super();
        task = assetloadtask;
    }

    public final void run() {
        task.slide.owner.activity.runOnUiThread((Runnable) new EndLoadProgressRunnable(this));
        // With owner.addFooter set, onFinish becomes a no-op.
        if (task.slide.owner.addFooter) {
            task.page.onFinish = (a.a_2) NoOpSlide.INSTANCE;
        }
    }

    final AssetLoadTask task;
}
