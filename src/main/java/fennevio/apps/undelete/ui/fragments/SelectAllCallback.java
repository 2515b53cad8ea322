/*
 * Task that checks every row of the fragment's list and, when an action mode is open, retitles
 * that mode with the checked count read back from the list.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import android.support.v7.view.ActionMode;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fennevio.apps.undelete.R;
import tiny.lib.support.AppUtils;

    final class SelectAllCallback extends a.c.a.c<a.aa> implements d_2<a.aa> {
        final FileListFragment fragment;
        SelectAllCallback(FileListFragment fragment){
            super();
            this.fragment = fragment;
        }

        @Override
        public final Object a() {
            ArrayAdapter adapter = (ArrayAdapter) this.fragment.getAdapter();
            // last is -1 for an empty adapter, so no row is touched; otherwise positions 0 to last
            // are checked in order, so 4 items check 0, 1, 2 and 3.
            int last = adapter.getCount() - 1;
            if (last >= 0) {
                int position = 0;
                while (true) {
                    adapter.getItemId(position);
                    FileListFragment.getAsyncListViewOf(this.fragment).setItemChecked(position, true);
                    if (position == last) {
                        break;
                    }
                    position++;
                }
            }

            // Without an open action mode the rows stay checked but no title is set.
            ActionMode mode = FileListFragment.getActionMode(this.fragment);
            if (mode != null) {
                mode.setTitle((CharSequence) this.fragment.getString(R.string.cab_selected,
                        Integer.valueOf(AppUtils.getCheckedCount((ListView) FileListFragment.getAsyncListViewOf(this.fragment)))));
            }

            return a.aa.b;
        }
    }
