/*
 * Builds the loader task for the fragment's list. It looks up the FilteredSortedList queue for the
 * fragment's category in the scanner's queues map, subscribes an AdapterRefreshCallback to that
 * queue, and passes the queue to the fragment's FileObjectLoader.createTask.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;
import a.e_2;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.FilteredSortedList;
import fennevio.apps.undelete.ui.items.FileObjectAdapter;
import fennevio.apps.undelete.ui.items.FileObjectLoader;
import fennevio.apps.undelete.util.FileScanner;

import java.util.List;

final class FileListLoadTask
        extends a.c.a.c<FileObjectAdapter>
        implements d_2<FileObjectAdapter> {

    @Override
    public final Object a() {
        FileObjectLoader loader = this.fragment.getLoader();
        FilteredSortedList<FileObject> queue = FileScanner.holder.getScanner().queues
                .get(FileListFragment.getCategory(this.fragment));
        FilteredSortedList result;
        // A category with no queue passes null to createTask and registers no listener.
        if(queue != null) {
            queue.addListener((e_2) new AdapterRefreshCallback(this));
            result = queue;
        } else {
            result = null;
        }

        return loader.createTask((List) result);
    }

    FileListLoadTask(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FileListFragment fragment;
}
