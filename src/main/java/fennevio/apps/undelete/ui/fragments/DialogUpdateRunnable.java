/*
 * Runnable that moves a check result onto the main thread, where run() passes the not-deleted flag
 * and a new ScanListTask, built from the same callback and files, to UnlockDialogs.unlockThen.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import fennevio.apps.undelete.ui.base.UnlockDialogs;

import java.util.List;

    public final class DialogUpdateRunnable implements Runnable {
        final FileListCheckCallback callback;
        final List files;
        /**
         * Passed both to unlockThen and into the ScanListTask, so the unlock step and the task see
         * the same flag.
         */
        final boolean notDeleted;

        @Override
        public final void run() {
            UnlockDialogs.unlockThen(this.notDeleted, (d_2) (new ScanListTask(this.callback, this.files, this.notDeleted)));
        }

        DialogUpdateRunnable(FileListCheckCallback callback, List files, boolean notDeleted) {
            this.callback = callback;
            this.files = files;
            this.notDeleted = notDeleted;
        }
    }
