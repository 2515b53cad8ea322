/*
 * Gathers the FileObjects at the list's checked positions and hands them, after a.m.a, to the e_2
 * callback given at construction. a.aa.b is returned whether or not the callback ran.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;
import a.e_2;

import android.util.SparseBooleanArray;

import fennevio.apps.undelete.storage.FileObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tiny.lib.support.AppUtils;

final class SelectedFilesTask
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        // getCheckedItemPositions returns null when the list's choice mode is none, and then the
        // callback is never invoked.
        SparseBooleanArray checkedPositions = FileListFragment.getAsyncListViewOf(this.fragment).getCheckedItemPositions();
        List<Integer> positions;
        if(checkedPositions != null) {
            // CheckedPositionPredicate returns each entry's boolean, so for checks {2:true,
            // 5:false} it answers true for 2 and false for 5.
            positions = AppUtils.filterSparseKeys(checkedPositions, (a.f) CheckedPositionPredicate.INSTANCE);
        } else {
            positions = null;
        }

        List items;
        if(positions != null) {
            Collection collected = (Collection) new ArrayList();
            for(Integer position : positions) {
                // Positions index straight into the fragment's adapter, so they must be valid for
                // its current contents.
                collected.add((FileObject) this.fragment.getAdapter().getItem(position.intValue()));
            }
            items = (List) collected;
        } else {
            items = null;
        }

        List files;
        if(items != null) {
            files = a.m.a((Iterable) items);
        } else {
            files = null;
        }

        boolean hasFiles;
        if(files == null) {
            hasFiles = false;
        } else {
            hasFiles = true;
        }

        if(hasFiles) {
            this.callback.a(files);
            return a.aa.b;
        } else {
            return a.aa.b;
        }
    }

    SelectedFilesTask(FileListFragment fragment, e_2 callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    final FileListFragment fragment;
    final e_2 callback;
}
