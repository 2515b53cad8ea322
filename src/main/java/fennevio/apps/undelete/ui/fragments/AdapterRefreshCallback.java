/*
 * Callback that ignores its argument and makes the load task's fragment adapter notify its
 * observers, so the list redraws from the adapter's current data.
 */
package fennevio.apps.undelete.ui.fragments;

import a.e_2;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.FilteredSortedList;

    final class AdapterRefreshCallback extends a.c.a.c<a.aa> implements e_2 {
        final FileListLoadTask loadTask;
        AdapterRefreshCallback(FileListLoadTask loadTask){
            super();
            this.loadTask = loadTask;
        }

        @Override
        public final Object a(Object o) {
            this.loadTask.fragment.getAdapter().notifyDataSetChanged();
            return a.aa.b;
        }
    }
