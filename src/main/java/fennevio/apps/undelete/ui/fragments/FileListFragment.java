/*
 * List fragment that shows the FileObjects of one category on one storage volume. onViewCreated
 * reads the category and volume from the arguments or the saved state, installs the adapter,
 * single choice mode, a long-click listener and an item manager on the AsyncListView, and
 * subscribes to sort-change events, which onDestroyView ends. When no action mode is open, a click
 * opens a preview of the file; when one is open, the click finishes the mode or updates its title,
 * depending on the checked count. The static accessors let helper classes read and set the
 * fragment's private state.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;
import a.e_2;

import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.PreviewIntents;
import fennevio.apps.undelete.ui.ScanActivity;
import fennevio.apps.undelete.ui.base.UnlockDialogs;
import fennevio.apps.undelete.ui.base.WizardCallback;
import fennevio.apps.undelete.ui.items.FileObjectAdapter;
import fennevio.apps.undelete.ui.items.FileObjectLoader;

import java.util.List;

import org.lucasr.smoothie.AsyncListView;
import org.lucasr.smoothie.ItemManager;

import tiny.lib.support.AppUtils;
import tiny.lib.dialog.AppContext;
import tiny.lib.log.Log;
import tiny.lib.misc.annotation.FragmentLayout;
import tiny.lib.misc.app.ExListFragment;
import tiny.lib.misc.events.EventBus;
import tiny.lib.misc.events.EventListener;

@FragmentLayout(value = "R.layout.file_list_fragment")
public final class FileListFragment extends ExListFragment implements WizardCallback, EventListener
{
    public static final a.e.a.a.c logger;
    public static final FragmentFactory keyHolder;

    /**
     * Bundle key used for the category in both the arguments and the saved state.
     */
    public static String categoryKey;
    /**
     * Set on the list in onViewCreated, so plain clicks check at most one row.
     */
    public static int choiceMode;
    public static int multiChoiceMode;

    // metadata of the delegated properties: loader, manager, adapter
    private static final a.v[] delegatedProperties;

    /**
     * Category from onViewCreated; 0 when neither the arguments nor the saved state give one.
     */
    private int category = 0;
    /**
     * Volume that goes into the preview intent on click; null when neither source holds one.
     */
    private StorageVolume storageVolume = null;

    /**
     * Holders read through a(this, property) in the getters; the constructor builds each one from
     * a factory bound to this fragment.
     */
    private final a.d.j<? super Object, ? extends FileObjectLoader> loader;
    private final a.d.j<? super Object, ? extends ItemManager> itemManager;
    private final a.d.j<? super Object, ? extends FileObjectAdapter> adapter;

    /**
     * Current contextual action mode, or null when none is open; onListItemClick branches on it,
     * and helpers set it through setActionMode.
     */
    private ActionMode actionMode;
    /**
     * Created once per fragment and handed to helpers through getActionModeCallback.
     */
    private final FileListActionModeCallback actionModeCallback;

    static {
        categoryKey = "category";
        choiceMode = ListView.CHOICE_MODE_SINGLE;
        multiChoiceMode = ListView.CHOICE_MODE_MULTIPLE;
        logger = a.e.a.a.a_2.a(FileListFragment.class);
        keyHolder = FragmentFactory.create();
        categoryKey = "category";
        choiceMode = ListView.CHOICE_MODE_SINGLE;
        multiChoiceMode = ListView.CHOICE_MODE_MULTIPLE;
        delegatedProperties = new a.v[]{new a.w("loader"), new a.w("manager"), new a.w("adapter")};
    }

    public final FileObjectLoader getLoader() {
        // Index 0 is the "loader" entry; getAdapter uses index 2 and onViewCreated uses index 1
        // for the manager.
        return (FileObjectLoader) this.loader.a(this, delegatedProperties[0]);
    }

    public final FileObjectAdapter getAdapter() {
        return (FileObjectAdapter) this.adapter.a(this, delegatedProperties[2]);
    }

    public FileListFragment() {
        // The adapter holder is built from a FileListLoadTask bound to this fragment, and that
        // same class calls back into getAdapter.
        this.loader = a.d.c.a((d_2) (new FileObjectLoaderFactory(this)));
        this.itemManager = a.d.c.a((d_2) (new ListAdapterFactory(this)));
        this.adapter = a.d.c.a((d_2) (new FileListLoadTask(this)));
        this.actionMode = null;
        this.actionModeCallback = new FileListActionModeCallback(this);
    }

    /**
     * The layout must supply an AsyncListView, otherwise the cast fails with a ClassCastException.
     */
    final AsyncListView getAsyncListView() {
        ListView listView = this.getListView();
        if (listView == null) {
            a.c.a.d.a();
        }

        if (listView == null) {
            throw new a.z("android.widget.ListView cannot be cast to org.lucasr.smoothie.AsyncListView");
        } else {
            return (AsyncListView) listView;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onMediaChanged acts only on the sort key, and onDestroyView removes this subscription.
        EventBus.subscribe((EventListener) this, ScanActivity.eventSortChanged);
        // arguments win over the saved state
        Bundle arguments = this.getArguments();
        Integer savedCategory;
        if (arguments != null) {
            savedCategory = arguments.getInt(categoryKey);
        } else {
            savedCategory = null;
        }
        if (savedCategory == null) {
            if (savedInstanceState != null) {
                savedCategory = savedInstanceState.getInt(categoryKey, 0);
            } else {
                savedCategory = null;
            }
        }
        // Falls back to category 0.
        this.category = savedCategory != null ? savedCategory.intValue() : 0;
        // The volume uses the same order: arguments first, then saved state, else null.
        Bundle volumeArguments = this.getArguments();
        StorageVolume volume;
        if (volumeArguments != null) {
            volume = (StorageVolume) volumeArguments.getParcelable(ScanActivity.extraVolume);
        } else {
            volume = null;
        }
        if (volume == null) {
            if (savedInstanceState != null) {
                volume = (StorageVolume) savedInstanceState.getParcelable(ScanActivity.extraVolume);
            } else {
                volume = null;
            }
        }
        this.storageVolume = volume;
        this.getAsyncListView().setAdapter((ListAdapter) this.getAdapter());
        AsyncListView listView = this.getAsyncListView();
        listView.setChoiceMode(choiceMode);
        ((AdapterView) this.getAsyncListView()).setOnItemLongClickListener((AdapterView.OnItemLongClickListener) (new LongClickListener(this)));
        // Reads the item manager through delegatedProperties[1], the "manager" entry.
        this.getAsyncListView().setItemManager((ItemManager) this.itemManager.a(this, delegatedProperties[1]));
    }

    /**
     * Ends the sort subscription that onViewCreated made, so no event reaches a fragment whose view
     * is gone.
     */
    @Override
    public final void onDestroyView() {
        EventBus.unsubscribe(this);
        super.onDestroyView();
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // With no action mode the click is a plain open: the row is unchecked again so single
        // choice mode leaves no mark, and the file opens in a preview activity for this fragment's
        // volume.
        if (this.actionMode == null) {
            this.getAsyncListView().setItemChecked(position, false);
            FileObject file = (FileObject) this.getAdapter().getItem(position);
            // A null item starts nothing.
            if (file != null) {
                Log.debug("TAG", "Cliked on " + file.getFlags() + ", " + file.getDisplayName());
                this.startActivity(PreviewIntents.createIntent(file, this.storageVolume));
            }

        } else if (AppUtils.getCheckedCount((ListView) this.getAsyncListView()) == 0) {
            // Reached when an action mode is open and this click left no row checked, so the mode
            // is finished.
            if (this.actionMode != null) {
                this.actionMode.finish();
            }

        } else {
            // Otherwise the title shows the new checked count; for example, 3 checked rows give
            // cab_selected formatted with 3.
            if (this.actionMode != null) {
                this.actionMode.setTitle((CharSequence) this.getString(R.string.cab_selected,
                        Integer.valueOf(AppUtils.getCheckedCount((ListView) this.getAsyncListView()))));
            }

        }
    }

    /**
     * Submits a SelectedFilesTask to the shared executors, so the callback can run off the calling
     * thread; FileSelectionCallback checks which thread it is on for that reason.
     */
    public final void withSelectedFiles(e_2<? super List<? extends FileObject>, ? extends a.aa> callback) {
        AppContext.INSTANCE.executors.submit((d_2) (new SelectedFilesTask(this, callback)));
    }

    @Override
    public final void onMediaChanged(String key) {
        // Only the sort-changed key acts; the scroll is posted to the list view, so it runs on the
        // view's thread after the work already queued there.
        if (a.c.a.d.a(ScanActivity.eventSortChanged, key)) {
            ((View) this.getAsyncListView()).post((Runnable) (new ScrollToTopRunnable(this)));
        }
    }

    /**
     * These static accessors give helper classes in this package access to the private fields.
     */
    public static final FileListActionModeCallback getActionModeCallback(FileListFragment fragment) {
        return fragment.actionModeCallback;
    }

    public static final void setActionMode(FileListFragment fragment, ActionMode mode) {
        fragment.actionMode = mode;
    }

    public static final int getCategory(FileListFragment fragment) {
        return fragment.category;
    }

    public static final AsyncListView getAsyncListViewOf(FileListFragment fragment) {
        return fragment.getAsyncListView();
    }

    public static final ActionMode getActionMode(FileListFragment fragment) {
        return fragment.actionMode;
    }

    /**
     * WizardCallback hook that runs the task through UnlockDialogs.unlockThen with the not-deleted
     * flag set to false.
     */
    @Override
    public final void perform(d_2<? extends a.aa> task) {
        UnlockDialogs.unlockThen(false, task);
    }
}
