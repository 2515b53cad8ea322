package fennevio.apps.undelete.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.PreviewActivity;
import fennevio.apps.undelete.ui.ScanActivity;
import fennevio.apps.undelete.ui.ScanScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

/** The result tabs of the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class FileListFragmentTest {
    private static FileListFragment tab(ScanScreen screen, int category) throws InterruptedException {
        ScanScreen.waitFor(() -> find(screen, category) != null, 50);
        return find(screen, category);
    }

    private static FileListFragment find(ScanScreen screen, int category) {
        for (Fragment fragment : screen.activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileListFragment && fragment.getArguments().getInt(FileListFragment.categoryKey) == category) {
                return (FileListFragment) fragment;
            }
        }
        return null;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            Drawable icon = ((ImageView) row.findViewById(R.id.image)).getDrawable();
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " | " + ((TextView) row.findViewById(R.id.size)).getText()
                    + " | " + (icon instanceof BitmapDrawable ? "thumbnail " + icon.getIntrinsicWidth() + "x" + icon.getIntrinsicHeight() : icon.getClass().getSimpleName()));
        }
        return rows;
    }

    @Test
    public void eachTabListsItsFilesAndATapOpensThePreview() throws Exception {
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            ShadowLooper.idleMainLooper();
            // in scan order; the 64x48 photo is its own thumbnail (within 60x60 it is not scaled)
            ListView all = tab(screen, FileCategory.ALL).getListView();
            ScanScreen.waitFor(() -> all.getCount() == 4, 50);
            assertEquals(Arrays.asList("photo.jpg | 29.30 KB | thumbnail 64x48", "notes.txt | 4.88 KB | FilteredLayerDrawable",
                    "song.mp3 | 11.72 KB | FilteredLayerDrawable", "clip.mp4 | 19.53 KB | FilteredLayerDrawable"), rows(all));
            assertEquals(Arrays.asList("photo.jpg | 29.30 KB | thumbnail 64x48"), rows(tab(screen, FileCategory.IMAGES).getListView()));
            assertEquals(Arrays.asList("song.mp3 | 11.72 KB | FilteredLayerDrawable"), rows(tab(screen, FileCategory.AUDIO).getListView()));

            all.performItemClick(null, 2, 2);
            Intent preview = Shadows.shadowOf(screen.activity).getNextStartedActivity();
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(2, preview.getIntExtra("file_index", -1));
            StorageVolume volume = preview.getParcelableExtra(ScanActivity.extraVolume);
            assertEquals(screen.mounted.path, volume.getPath());
        }
    }

    @Test
    public void aLongPressStartsTheSelectionTapsToggleAndSelectAllAsks() throws Exception {
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            FileListFragment fragment = tab(screen, FileCategory.ALL);
            ScanScreen.waitFor(() -> fragment.getListView().getCount() == 4, 50);
            ListView all = fragment.getListView();
            all.getOnItemLongClickListener().onItemLongClick(all, null, 0, 0);
            ActionMode mode = FileListFragment.getActionMode(fragment);
            assertEquals("1 selected", mode.getTitle().toString());
            all.performItemClick(null, 2, 2);
            assertEquals("2 selected", mode.getTitle().toString());
            all.performItemClick(null, 2, 2);
            assertEquals("1 selected", mode.getTitle().toString());
            assertTrue(all.isItemChecked(0));
            assertFalse(all.isItemChecked(2));

            FileListFragment.getActionModeCallback(fragment).onActionItemClicked(mode, new RoboMenuItem(R.id.menu_item_select_all));
            ScanScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null, 50);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Select all files, or only files of the same type as the selected ones?", Shadows.shadowOf(dialog).getMessage().toString());
            assertEquals("Same type", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ScanScreen.waitFor(() -> mode.getTitle().toString().equals("4 selected"), 50);
            for (int i = 0; i < 4; i++) {
                assertTrue(all.isItemChecked(i));
            }
        }
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            names.add(row.substring(0, row.indexOf(' ')));
        }
        return names;
    }

    /** Picks item of the sort dialog and closes it with button; returns the item preselected. */
    private static int sort(ScanScreen screen, int item, int button) {
        Shadows.shadowOf(screen.activity).clickMenuItem(R.id.menu_item_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int preselected = dialog.getListView().getCheckedItemPosition();
        Shadows.shadowOf(dialog).clickOnItem(item);
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return preselected;
    }

    @Test
    public void eachSortOrderReordersTheListsWithTheCurrentOnePreselected() throws Exception {
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            ListView all = tab(screen, FileCategory.ALL).getListView();
            ScanScreen.waitFor(() -> all.getCount() == 4, 50);
            // size, Descending (the dialog's positive button)
            assertEquals(0, sort(screen, 1, AlertDialog.BUTTON_POSITIVE));
            assertEquals(Arrays.asList("photo.jpg", "clip.mp4", "song.mp3", "notes.txt"), names(all));
            assertEquals(Arrays.asList("photo.jpg"), names(tab(screen, FileCategory.IMAGES).getListView()));
            assertEquals(1, sort(screen, 1, AlertDialog.BUTTON_NEGATIVE));
            assertEquals(Arrays.asList("notes.txt", "song.mp3", "clip.mp4", "photo.jpg"), names(all));
            assertEquals(1, sort(screen, 2, AlertDialog.BUTTON_NEGATIVE));
            assertEquals(Arrays.asList("photo.jpg", "song.mp3", "clip.mp4", "notes.txt"), names(all));
            // back to scan order
            assertEquals(2, sort(screen, 0, AlertDialog.BUTTON_NEGATIVE));
            assertEquals(Arrays.asList("photo.jpg", "notes.txt", "song.mp3", "clip.mp4"), names(all));
            assertEquals(0, all.getFirstVisiblePosition());
        }
    }
}
