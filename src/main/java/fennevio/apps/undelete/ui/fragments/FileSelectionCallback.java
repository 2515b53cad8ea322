/*
 * Callback that receives the selected files, works out whether every one of them is in the
 * not-deleted category, and starts a ScanResultsTask through UnlockDialogs.unlockThen with that
 * flag. On the main thread it does this at once; from any other thread it posts an
 * AdapterUpdateRunnable, which does the same with a ScanShowTask.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;
import a.e_2;

import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.UnlockDialogs;

import java.util.Iterator;
import java.util.List;

import tiny.lib.misc.GlobalHooks;

    final class FileSelectionCallback extends a.c.a.c<a.aa> implements e_2 {
        final FileListFragment fragment;
        FileSelectionCallback(FileListFragment fragment){
            super();
            this.fragment = fragment;
        }

        @Override
        public final Object a(Object o) {
            boolean notDeleted = false;
            List files = (List) o;
            // true only when every file belongs to the not-deleted category
            Iterator iterator = ((Iterable) files).iterator();
            // An empty list leaves on the first check with notDeleted true; the first file in
            // another category breaks out with it false.
            while (true) {
                if (!iterator.hasNext()) {
                    notDeleted = true;
                    break;
                }
                if (((FileObject) iterator.next()).getType().categoryMask != FileCategory.NOT_DELETED) {
                    break;
                }
            }

            // The thread check keeps unlockThen on the main thread whichever thread delivered the
            // list.
            if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
                UnlockDialogs.unlockThen(notDeleted, (d_2) (new ScanResultsTask(this, notDeleted, files)));
            } else {
                GlobalHooks.runOnMainThread((Runnable) (new AdapterUpdateRunnable(this, notDeleted, files)));
            }
            return a.aa.b;
        }
    }
