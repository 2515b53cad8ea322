/*
 * Long-pressing a row starts the support action mode through the host activity and stores the
 * result in the fragment. When a mode is running, it switches the list to multiple choice, checks
 * the pressed row and titles the bar with the checked count.
 */
package fennevio.apps.undelete.ui.fragments;

import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.undelete.R;

import org.lucasr.smoothie.AsyncListView;

import tiny.lib.misc.app.HostActivity;
import tiny.lib.support.AppUtils;

final class LongClickListener
        implements AdapterView.OnItemLongClickListener {

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        FileListFragment fragment = this.fragment;
        HostActivity host = AppUtils.getHostActivity(this.fragment);
        ActionMode startedMode;
        // Without a host activity, or when the mode does not start, null is stored and the list is
        // left untouched.
        if(host == null) {
            startedMode = null;
        } else {
            startedMode = host.startSupportActionMode((ActionMode.Callback) FileListFragment.getActionModeCallback(this.fragment));
        }

        FileListFragment.setActionMode(fragment, startedMode);
        boolean started;
        if(FileListFragment.getActionMode(this.fragment) != null) {
            started = true;
        } else {
            started = false;
        }

        if(started) {
            AsyncListView listView = FileListFragment.getAsyncListViewOf(this.fragment);
            // Multiple choice is set first because ListView.setItemChecked does nothing while the
            // choice mode is none.
            listView.setChoiceMode(FileListFragment.multiChoiceMode);
            FileListFragment.getAsyncListViewOf(this.fragment).setItemChecked(position, true);
            ActionMode actionMode = FileListFragment.getActionMode(this.fragment);
            if(actionMode != null) {
                String title = this.fragment.getString(R.string.cab_selected, Integer.valueOf(
                        AppUtils.getCheckedCount((ListView) FileListFragment.getAsyncListViewOf(this.fragment))));
                actionMode.setTitle((CharSequence) title);
            }
        }

        // Returning true consumes the long press, so no ordinary item click follows it, even when
        // no mode started.
        return true;
    }

    LongClickListener(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FileListFragment fragment;
}
