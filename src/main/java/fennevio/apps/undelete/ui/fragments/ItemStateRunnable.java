/*
 * Runnable that moves a check result onto the main thread, where run() passes the not-deleted flag
 * and a new ScanCleanTask, built from the same callback and files, to UnlockDialogs.unlockThen.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import fennevio.apps.undelete.ui.base.UnlockDialogs;

import java.util.List;

    public final class ItemStateRunnable implements Runnable {
        final FileSelectionCheckCallback callback;
        final List files;
        /**
         * True when every file in the list is in the not-deleted category, as
         * FileSelectionCheckCallback works it out; it also goes to ScanCleanTask.
         */
        final boolean notDeleted;

        @Override
        public final void run() {
            UnlockDialogs.unlockThen(this.notDeleted, (d_2) (new ScanCleanTask(this.callback, this.files, this.notDeleted)));
        }

        ItemStateRunnable(FileSelectionCheckCallback callback, List files, boolean notDeleted) {
            this.callback = callback;
            this.files = files;
            this.notDeleted = notDeleted;
        }
    }
