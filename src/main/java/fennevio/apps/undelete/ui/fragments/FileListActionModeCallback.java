/*
 * Drives the contextual action bar over a FileListFragment's file list. Creating the mode inflates
 * the action menu and turns off long clicks on the list. Preparing it titles the bar with the
 * checked-row count. A menu click either hands a save, Google Drive or Dropbox callback to the
 * fragment's withSelectedFiles, or runs select-all. Destroying the mode restores the list's choice
 * mode, clears the checks, re-enables long clicks and drops the fragment's stored mode. The
 * fragment reference is the only state the methods share.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;
import a.e_2;

import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.lucasr.smoothie.AsyncListView;

import tiny.lib.support.AppUtils;
import tiny.lib.dialog.AlertDialogBuilder;

public final class FileListActionModeCallback
        implements ActionMode.Callback {

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The activity is null once the fragment is detached; then no menu is inflated, but the
        // mode still starts because true is returned.
        FragmentActivity activity = this.fragment.getActivity();
        MenuInflater inflater;
        if(activity != null) {
            inflater = activity.getMenuInflater();
        } else {
            inflater = null;
        }

        if(inflater != null) {
            inflater.inflate(R.menu.files_list_action_mode, menu);
        }

        // Long clicks stay off while the mode is active, so a second long press cannot start
        // another mode; onDestroyActionMode turns them back on.
        FileListFragment.getAsyncListViewOf(this.fragment).setLongClickable(false);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode action, Menu menu) {
        // The title is R.string.cab_selected filled with the checked-row count, so it follows the
        // selection each time the mode is prepared; true is returned either way.
        if(action != null) {
            String title = this.fragment.getString(R.string.cab_selected, Integer.valueOf(
                    AppUtils.getCheckedCount((ListView) FileListFragment.getAsyncListViewOf(this.fragment))));
            action.setTitle((CharSequence) title);
            return true;
        } else {
            return true;
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode action, MenuItem item) {
        // A null item yields a null itemId instead of throwing on getItemId.
        Integer itemId;
        if(item != null) {
            itemId = item.getItemId();
        } else {
            itemId = null;
        }

        // Each upload or save id picks the callback handed to withSelectedFiles: save uses
        // FileListCheckCallback, Google Drive upload uses FileSelectionCheckCallback, Dropbox
        // upload uses FileSelectionCallback.
        if(a.c.a.d.a(itemId, Integer.valueOf(R.id.menu_item_save))) {
            FileListFragment fragment = this.fragment;
            fragment.withSelectedFiles((e_2) new FileListCheckCallback(fragment));
        } else if(a.c.a.d.a(itemId, Integer.valueOf(R.id.menu_item_upload_gdrive))) {
            FileListFragment fragment = this.fragment;
            fragment.withSelectedFiles((e_2) new FileSelectionCheckCallback(fragment));
        } else if(a.c.a.d.a(itemId, Integer.valueOf(R.id.menu_item_upload_dropbox))) {
            FileListFragment fragment = this.fragment;
            fragment.withSelectedFiles((e_2) new FileSelectionCallback(fragment));
        } else if(a.c.a.d.a(itemId, Integer.valueOf(R.id.menu_item_select_all))) {
            FileListFragment fragment = this.fragment;
            // Select-all starts from the currently checked positions, filtered through
            // BooleanPairFunction; with no checked-position array the list stays null.
            SparseBooleanArray checkedPositions = fragment.getAsyncListView().getCheckedItemPositions();
            List<Integer> positions;
            if(checkedPositions != null) {
                positions = AppUtils.filterSparseKeys(checkedPositions, (a.f) BooleanPairFunction.INSTANCE);
            } else {
                positions = null;
            }

            // SelectAllCallback is built first, so both dialog buttons and the no-selection branch
            // share one instance.
            d_2 selectAll = (d_2) new SelectAllCallback(fragment);
            boolean hasSelection;
            // hasSelection only records whether a positions list exists; an empty list still
            // counts as a selection.
            if(positions == null) {
                hasSelection = false;
            } else {
                hasSelection = true;
            }

            // When a positions list exists and a.m.c of it equals the adapter's count, neither the
            // dialog nor selectAll runs.
            if(hasSelection) {
                // With a partial selection, ask whether to select everything or only the selected types
                if(a.m.c((Collection) positions) != fragment.getAdapter().getCount()) {
                    // One type is collected per checked row; a row whose item is null, or whose
                    // file has no type, counts as FileType.RAW.
                    Collection types = (Collection) new ArrayList();
                    for(Integer position : positions) {
                        FileObject file = (FileObject) fragment.getAdapter().getItem(position.intValue());
                        FileType type;
                        if(file != null) {
                            type = file.getType();
                        } else {
                            type = null;
                        }
                        if(type == null) {
                            type = FileType.RAW;
                        }
                        types.add(type);
                    }

                    // a.m.d turns the collected types into the HashSet that both button callbacks
                    // receive, along with the shared selectAll.
                    HashSet typeSet = a.m.d((Iterable) types);
                    AlertDialogBuilder builder = new AlertDialogBuilder();
                    builder.setTitle(R.string.select_all);
                    builder.setMessage(R.string.select_all_prompt);
                    builder.setPositiveButton(R.string.all,
                            (a.a_2) new SelectAllButtonCallback(fragment, typeSet, selectAll));
                    builder.setNegativeButton(R.string.same_type,
                            (a.a_2) new SameTypeButtonCallback(fragment, typeSet, selectAll));
                    builder.create().show();
                }
            } else {
                // With no positions list at all, selection runs straight away without asking.
                selectAll.a();
            }
        }

        // Every click is reported as handled, including ids that match no branch.
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode action) {
        // Undoes the setup made when the mode started: the list returns to
        // FileListFragment.choiceMode, all checks are dropped, and rows are redrawn so no checked
        // state lingers.
        AsyncListView listView = FileListFragment.getAsyncListViewOf(this.fragment);
        listView.setChoiceMode(FileListFragment.choiceMode);
        FileListFragment.getAsyncListViewOf(this.fragment).clearChoices();
        FileListFragment.getAsyncListViewOf(this.fragment).invalidateViews();
        // Long clicks are re-enabled and the stored mode is cleared, so the next long press can
        // open a fresh mode.
        FileListFragment.getAsyncListViewOf(this.fragment).setLongClickable(true);
        FileListFragment.setActionMode(this.fragment, null);
    }

    FileListActionModeCallback(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(FileListActionModeCallback.class);
    /**
     * Fragment whose list, adapter and stored action mode every callback reads or changes.
     */
    final FileListFragment fragment;
}
