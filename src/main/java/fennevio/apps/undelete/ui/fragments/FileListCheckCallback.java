/*
 * Receives the selected files as a List and works out whether each file's type has the FREE
 * category mask. On the main thread it then runs a ScanRestoreTask through
 * UnlockDialogs.unlockThen; from any other thread it posts a DialogUpdateRunnable with the same
 * files and flag. It returns a.aa.b.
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
import tiny.lib.dialog.AppContext;
import tiny.lib.support.util.dialog.ExecutorServiceFactory;

final class FileListCheckCallback
        extends a.c.a.c<a.aa>
        implements e_2 {

    @Override
    public final Object a(Object param) {
        boolean allFree = false;
        List files = (List) param;
        Iterator iterator = ((Iterable) files).iterator();

        // true only when every file belongs to the free category
        while(true) {
            // An empty list reaches this exit at once, so allFree is true with no files; [FREE,
            // other] stops at the second file and leaves it false.
            if(!iterator.hasNext()) {
                allFree = true;
                break;
            }

            if(((FileObject) iterator.next()).getType().categoryMask != FileCategory.FREE) {
                break;
            }
        }

        ExecutorServiceFactory executors = AppContext.INSTANCE.executors;
        // The a.c.a.d.a check against GlobalHooks.mainThread() chooses the direct unlockThen call;
        // otherwise the same files and flag go to the posted runnable.
        if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
            FileListFragment fragment = this.fragment;
            UnlockDialogs.unlockThen(allFree, (d_2) new ScanRestoreTask(this, files, allFree));
        } else {
            GlobalHooks.post((Runnable) new DialogUpdateRunnable(this, files, allFree));
        }

        return a.aa.b;
    }

    FileListCheckCallback(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FileListFragment fragment;
}
