/*
 * Progress function called with the number of bytes copied so far; each call either aborts or
 * returns TRUE. It remembers the last percent it posted so the main thread receives one
 * ProgressUpdateTask per percent step rather than one per call.
 */
package fennevio.apps.undelete.util;

import a.e_2;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.ProgressView;

import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import tiny.lib.misc.GlobalHooks;
import tiny.lib.support.AppUtils;

/**
 * Shows how much of a file has been restored, in percent of its size, and stops the copy once the
 * cancel flag is set: it then throws InterruptedException, so restoreFile removes the partial file.
 */
final class CopyProgressCallback extends a.c.a.c<Boolean> implements e_2<Long, Boolean> {
    final long size;
    final ProgressView progressView;
    final FileOutputStream stream;
    final AtomicBoolean cancelFlag;
    final FileObject fileObject;
    final boolean showEta;
    /**
     * -1 is never a computed percent, so the first call always posts, even at 0%.
     */
    private long shownPercent = -1;

    CopyProgressCallback(long size, ProgressView progressView, FileOutputStream stream,
                         AtomicBoolean cancelFlag, FileObject fileObject, boolean showEta) {
        this.size = size;
        this.progressView = progressView;
        this.stream = stream;
        this.cancelFlag = cancelFlag;
        this.fileObject = fileObject;
        this.showEta = showEta;
    }

    @Override
    public final Boolean a(Long copied) {
        // The flag is checked before any progress is posted, so a cancelled copy never shows a
        // further percent.
        if (cancelFlag.get()) {
            throw CopyProgressCallback.<RuntimeException>interrupt();
        }
        // Capped at 100 in case copied passes size; a size of 0 or less skips the division and
        // reports 100 at once, e.g. size 0 gives 100 on every call.
        final long percent = size > 0 ? Math.min(100L, AppUtils.toPercent(copied, size)) : 100L;
        // Equal percents are dropped, e.g. several chunks that all land on 37 post only once.
        if (percent != shownPercent) {
            shownPercent = percent;
            // After the cap the value lies in -1's place only before the first call, so the int
            // cast here always receives 0 to 100.
            GlobalHooks.runOnMainThread(new ProgressUpdateTask(progressView, (int) percent, showEta));
        }
        return Boolean.TRUE;
    }

    // Throws the checked InterruptedException without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException interrupt() throws T {
        // The cast to T is erased, so the InterruptedException leaves unchecked; the
        // RuntimeException return type only lets the caller write throw.
        throw (T) new InterruptedException();
    }
}
