/*
 * Dialog button handler that walks every row of the fragment's adapter, checks in the fragment's
 * list view each row whose file type was picked, and then writes the new checked count into the
 * action mode title. selectedTypes is only queried, never changed.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import android.content.DialogInterface;
import android.support.v7.view.ActionMode;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import tiny.lib.support.AppUtils;

import java.util.HashSet;

    /**
     * Checks every row whose file type is in selectedTypes. Rows already checked stay checked, and
     * nothing is unchecked.
     */
    final class SameTypeButtonCallback extends a.c.a.b<DialogInterface, a.aa> implements a.a_2 {
        final FileListFragment fragment;
        /**
         * Compared with each item's getType() through contains, so a match depends on that type's
         * equals and hashCode.
         */
        final HashSet selectedTypes;
        final d_2 callback;
        SameTypeButtonCallback(FileListFragment fragment, HashSet selectedTypes, d_2 callback){
            super();
            this.fragment = fragment;
            this.selectedTypes = selectedTypes;
            this.callback = callback;
        }

        @Override
        public final Object a(Object o) {
            // Rows come from the fragment's current adapter, so the positions checked match what
            // the list shows at the moment of the click.
            ArrayAdapter adapter = (ArrayAdapter) this.fragment.getAdapter();
            // With an empty adapter last is -1, the loop is skipped, and the title is still
            // refreshed.
            int last = adapter.getCount() - 1;
            if (last >= 0) {
                int position = 0;
                while (true) {
                    // Position runs from 0 to last inclusive; the break sits before the increment
                    // so the loop stops on the final row, e.g. 3 rows visit positions 0, 1 and 2.
                    FileObject item = (FileObject) adapter.getItem(position);
                    // A null item is skipped, leaving that row's check state as it was.
                    if (item != null) {
                        // Matches on getType(): the set holds file types.
                        if (this.selectedTypes.contains(item.getType())) {
                            // setItemChecked is only ever called with true, so rows the user
                            // checked earlier stay checked even if their type is not in the set.
                            FileListFragment.getAsyncListViewOf(this.fragment).setItemChecked(position, true);
                        }
                    }
                    if (position == last) {
                        break;
                    }
                    position++;
                }
            }

            // The title is updated only while selection mode is active.
            ActionMode mode = FileListFragment.getActionMode(this.fragment);
            if (mode != null) {
                // The count is read from the list view after the loop, so it covers earlier checks
                // as well as new ones, e.g. 2 rows checked before plus 3 newly matched rows gives
                // 5.
                mode.setTitle((CharSequence) this.fragment.getString(R.string.cab_selected,
                        Integer.valueOf(AppUtils.getCheckedCount((ListView) FileListFragment.getAsyncListViewOf(this.fragment)))));
            }
            return a.aa.b;
        }
    }
