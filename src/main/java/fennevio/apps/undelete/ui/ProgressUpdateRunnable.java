/*
 * Posted by FileListHandler off the main thread: it sets the progress to the counter's value at
 * run time and the maximum to the file count.
 */
package fennevio.apps.undelete.ui;

import a.c.a.h;
import a.m;

import fennevio.apps.undelete.ui.base.ProgressView;

import java.util.Collection;
import java.util.List;

public final class ProgressUpdateRunnable implements Runnable {
    final ProgressView progress;
    final h counter;
    final List files;

    @Override
    public void run() {
        this.progress.setProgress2(this.counter.a);
        this.progress.setMax2(m.c((Collection) files));
    }

    ProgressUpdateRunnable(ProgressView progress, h counter, List files) {
        this.progress = progress;
        this.counter = counter;
        this.files = files;
    }
}
