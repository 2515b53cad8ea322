/*
 * Runnable that carries a file-selection result onto the main thread, where run() passes the
 * not-deleted flag and a new ScanShowTask, built from the same callback and files, to
 * UnlockDialogs.unlockThen.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import fennevio.apps.undelete.ui.base.UnlockDialogs;

import java.util.List;

    public final class AdapterUpdateRunnable implements Runnable {
        final FileSelectionCallback callback;
        /**
         * True when every file in the list is in the not-deleted category, as
         * FileSelectionCallback works it out; it also goes to ScanShowTask.
         */
        final boolean notDeleted;
        final List files;

        @Override
        public final void run() {
            UnlockDialogs.unlockThen(this.notDeleted, (d_2) (new ScanShowTask(this.callback, this.notDeleted, this.files)));
        }

        AdapterUpdateRunnable(FileSelectionCallback callback, boolean notDeleted, List files) {
            this.callback = callback;
            this.notDeleted = notDeleted;
            this.files = files;
        }
    }
