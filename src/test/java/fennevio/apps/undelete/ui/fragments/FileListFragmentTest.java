/*
 * Exercises the result tabs of the scan screen: listing, tapping to preview, multi-selection, sort
 * orders and filters. Most tests open the shared scanned card through ScanScreen, which lists
 * photo.jpg, notes.txt, song.mp3 and clip.mp4 in scan order. The filter and same-type tests use
 * ownCard, a card image built once per class. rows renders each adapter row as one "name | size |
 * icon" string so whole lists can be compared, and names keeps only the part before the first
 * space. Dialogs are driven through Robolectric shadows, with the main looper idled or
 * ScanScreen.waitFor used between steps.
 */
package fennevio.apps.undelete.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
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
import fennevio.apps.undelete.TestVolumes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

/** The result tabs of the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class FileListFragmentTest {
    private static FileListFragment tab(ScanScreen screen, int category) throws InterruptedException {
        return ScanScreen.tab(screen.activity, category);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so rows
            // reads what the adapter binds without a layout pass of the list.
            View row = adapter.getView(i, null, list);
            Drawable icon = ((ImageView) row.findViewById(R.id.image)).getDrawable();
            // A bitmap icon counts as a thumbnail and is shown with its size. Any other drawable
            // is reported by class name, such as FilteredLayerDrawable.
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " | " + ((TextView) row.findViewById(R.id.size)).getText()
                    + " | " + (icon instanceof BitmapDrawable ? "thumbnail " + icon.getIntrinsicWidth() + "x" + icon.getIntrinsicHeight() : icon.getClass().getSimpleName()));
        }
        return rows;
    }

    /**
     * Cached across tests so the image is built once per class; each test still opens and scans
     * its own screen on it.
     */
    private static File ownImage;

    /**
     * The scan screen, launched as the wizard launches it, on a card of this class's own, scanned:
     * the shared one has no two files of one type and no kept file that a scan finds. Two photos
     * and a song are deleted; a text is kept, which the deep scan finds.
     */
    private static ScanScreen ownCard() throws Exception {
        if (ownImage == null) {
            Map<String, byte[]> files = new LinkedHashMap<>();
            // The fixed seed 5 gives the same bytes and sizes on every run: each photo is 20000 to
            // 29999 bytes and the song 12000 bytes.
            Random random = new Random(5);
            for (String name : new String[] {"a.jpg", "b.jpg", "song.mp3"}) {
                byte[] data = new byte[name.equals("song.mp3") ? 12000 : 20000 + random.nextInt(10000)];
                random.nextBytes(data);
                files.put(name, data);
            }
            files.put("kept.txt", "This text is kept, not deleted.\n".getBytes());
            ownImage = TestVolumes.image("ext4", 4096, files, "a.jpg", "b.jpg", "song.mp3");
        }
        ScanScreen card = ScanScreen.open(ownImage, null);
        card.waitUntilScanned();
        return card;
    }

    @Test
    public void eachTabListsItsFilesAndATapOpensThePreview() throws Exception {
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            ShadowLooper.idleMainLooper();
            // in scan order; the 64x48 photo is its own thumbnail (within 60x60 it is not scaled)
            ListView all = tab(screen, FileCategory.ALL).getListView();
            // The list fills in asynchronously, so the test waits for its four rows before reading
            // them.
            ScanScreen.waitFor(() -> all.getCount() == 4, 50);
            // Sizes are in KB of 1024 bytes with two decimals: 12000 bytes gives 11.72 KB and
            // 20000 bytes gives 19.53 KB.
            assertEquals(Arrays.asList("photo.jpg | 29.30 KB | thumbnail 64x48", "notes.txt | 4.88 KB | FilteredLayerDrawable",
                    "song.mp3 | 11.72 KB | FilteredLayerDrawable", "clip.mp4 | 19.53 KB | FilteredLayerDrawable"), rows(all));
            assertEquals(Arrays.asList("photo.jpg | 29.30 KB | thumbnail 64x48"), rows(tab(screen, FileCategory.IMAGES).getListView()));
            assertEquals(Arrays.asList("song.mp3 | 11.72 KB | FilteredLayerDrawable"), rows(tab(screen, FileCategory.AUDIO).getListView()));

            // Position 2 is song.mp3. The preview intent carries that list position as file_index,
            // together with the mounted volume's path.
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
            // Calling the long-click listener directly starts the action mode with row 0 checked.
            all.getOnItemLongClickListener().onItemLongClick(all, null, 0, 0);
            ActionMode mode = FileListFragment.getActionMode(fragment);
            assertEquals("1 selected", mode.getTitle().toString());
            // In selection mode a tap toggles the row: the first tap checks row 2 and the second
            // unchecks it.
            all.performItemClick(null, 2, 2);
            assertEquals("2 selected", mode.getTitle().toString());
            all.performItemClick(null, 2, 2);
            assertEquals("1 selected", mode.getTitle().toString());
            assertTrue(all.isItemChecked(0));
            assertFalse(all.isItemChecked(2));

            ScanScreen.tap(fragment, R.id.menu_item_select_all);
            ScanScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null, 50);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Select all files, or only files of the same type as the selected ones?", Shadows.shadowOf(dialog).getMessage().toString());
            assertEquals("Same type", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            // The positive button checks every row regardless of type. The title changes later, so
            // the test waits for it.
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
        // Read before any click, so the returned index is the order in effect before this call.
        int preselected = dialog.getListView().getCheckedItemPosition();
        Shadows.shadowOf(dialog).clickOnItem(item);
        // The closing button picks the direction: positive sorts descending and negative
        // ascending, as the size cases show.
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
            // Size again, closed with the negative button, gives the same rows in ascending order;
            // size (1) was the one preselected.
            assertEquals(1, sort(screen, 1, AlertDialog.BUTTON_NEGATIVE));
            assertEquals(Arrays.asList("notes.txt", "song.mp3", "clip.mp4", "photo.jpg"), names(all));
            assertEquals(1, sort(screen, 2, AlertDialog.BUTTON_NEGATIVE));
            assertEquals(Arrays.asList("photo.jpg", "song.mp3", "clip.mp4", "notes.txt"), names(all));
            // back to scan order
            assertEquals(2, sort(screen, 0, AlertDialog.BUTTON_NEGATIVE));
            assertEquals(Arrays.asList("photo.jpg", "notes.txt", "song.mp3", "clip.mp4"), names(all));
            assertEquals(0, all.getFirstVisiblePosition());

            // on the last tab the All tab's view is gone; a sort reaches only tabs with a view
            ViewPager pager = screen.activity.findViewById(R.id.pager);
            FileListFragment allTab = tab(screen, FileCategory.ALL);
            // Jumping to the last tab without animation destroys the All tab's view while the
            // fragment object stays.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            ShadowLooper.idleMainLooper();
            assertEquals(null, allTab.getView());
            sort(screen, 1, AlertDialog.BUTTON_POSITIVE);
            pager.setCurrentItem(0, false);
            ShadowLooper.idleMainLooper();
            // Back on the first tab, the recreated list shows the size order chosen while it had
            // no view.
            assertEquals(Arrays.asList("photo.jpg", "clip.mp4", "song.mp3", "notes.txt"), names(allTab.getListView()));
            // Back to scan order before the screen closes.
            sort(screen, 0, AlertDialog.BUTTON_NEGATIVE);
        }
    }

    /** Opens the filters dialog from the scan screen's menu. */
    private static FiltersFragment filters(ScanActivity activity) {
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_item_filters);
        ShadowLooper.idleMainLooper();
        // The fragment is looked up by its tag after the looper has run the transaction that adds
        // it.
        return (FiltersFragment) activity.getSupportFragmentManager().findFragmentByTag(FiltersFragment.fragmentTag);
    }

    /** Types size into the size preference's own dialog and closes it with OK. */
    private static void typeSize(FiltersFragment filters, String size) {
        ListView list = filters.getDialog().findViewById(android.R.id.list);
        // Row 1 of the filters list is the size limit preference, and clicking it opens that
        // preference's own edit dialog.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) filters.getSizeLimitPref().getDialog();
        filters.getSizeLimitPref().getEditText().setText(size);
        // OK stores the text in the preference; the file list is filtered only when the filters
        // dialog closes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Closes the filters dialog and waits for the list to hold count rows. */
    private static void close(FiltersFragment filters, ListView list, int count) throws InterruptedException {
        // Dismissing the filters dialog applies the filters. The list refilters asynchronously, so
        // the helper waits for count rows.
        filters.getDialog().dismiss();
        ScanScreen.waitFor(() -> list.getCount() == count, 50);
    }

    @Test
    public void theFiltersHideNotDeletedAndSmallFilesWhenTheDialogCloses() throws Exception {
        try (ScanScreen card = ownCard()) {
            ListView all = tab(card, FileCategory.ALL).getListView();
            ScanScreen.waitFor(() -> all.getCount() == 4, 50);
            // The kept text is listed as Unnamed, after the three deleted files.
            assertEquals(Arrays.asList("a.jpg", "b.jpg", "song.mp3", "Unnamed"), names(all));
            FiltersFragment filters = filters(card.activity);
            ListView prefs = filters.getDialog().findViewById(android.R.id.list);
            CheckBoxPreference hide = (CheckBoxPreference) filters.findPreference("prefHideNotDeletedFiles");
            assertFalse(hide.isChecked());
            // Row 0 is the hide-not-deleted checkbox. The click flips it at once, but the list
            // keeps four rows until the dialog closes.
            prefs.performItemClick(null, 0, 0);
            assertTrue(hide.isChecked());
            close(filters, all, 3);
            // the kept text is gone
            assertEquals(Arrays.asList("a.jpg", "b.jpg", "song.mp3"), names(all));

            // the dialog shows the filter set; a size is typed with a unit, and applied on close only
            filters = filters(card.activity);
            assertTrue(((CheckBoxPreference) filters.findPreference("prefHideNotDeletedFiles")).isChecked());
            typeSize(filters, "15 k");
            // The space is dropped from what was typed. 15k is 15 × 1024 = 15360 bytes, shown in
            // the summary as 15.00 KB.
            assertEquals("15k", filters.getSizeLimitPref().getText());
            assertEquals("Hide files smaller than this size, e.g. 100k, 2m or 1g.\nCurrent limit: 15.00 KB", filters.getSizeLimitPref().getSummary().toString());
            assertEquals(3, all.getCount());
            // The 12000-byte song is under 15360 bytes and is hidden; the photos, at 20000 bytes
            // or more, stay.
            close(filters, all, 2);
            assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(all));

            // the limit shows in bytes; a size with no digits is no limit
            filters = filters(card.activity);
            // Reopened, the stored limit reads back as its byte count.
            assertEquals("15360", filters.getSizeLimitPref().getText());
            typeSize(filters, "kb");
            // Only the k of kb is kept, and a value with no digits shows as no limit.
            assertEquals("k", filters.getSizeLimitPref().getText());
            assertEquals("Hide files smaller than this size, e.g. 100k, 2m or 1g.\nCurrent limit: none", filters.getSizeLimitPref().getSummary().toString());
            ((ListView) filters.getDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
            // Hide-not-deleted was also unchecked just above, so with no filter left all four rows
            // come back.
            close(filters, all, 4);
        }
    }

    @Test
    public void selectAllCanCheckOnlyTheRowsOfTheCheckedTypes() throws Exception {
        try (ScanScreen card = ownCard()) {
            FileListFragment fragment = tab(card, FileCategory.ALL);
            ListView all = fragment.getListView();
            ScanScreen.waitFor(() -> all.getCount() == 4, 50);
            // a photo and the song checked
            ScanScreen.select(fragment, 0, 2);
            ActionMode mode = FileListFragment.getActionMode(fragment);
            ScanScreen.tap(fragment, R.id.menu_item_select_all);
            ScanScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null, 50);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ScanScreen.waitFor(() -> mode.getTitle().toString().equals("3 selected"), 50);
            assertTrue(all.isItemChecked(0));
            assertTrue(all.isItemChecked(1));
            assertTrue(all.isItemChecked(2));
            assertFalse(all.isItemChecked(3));

            // saving them waits for the unlock: the song is not of the free category
            Dialog asked = ShadowDialog.getLatestDialog();
            ScanScreen.tap(fragment, R.id.menu_item_save);
            ScanScreen.waitFor(() -> ShadowDialog.getLatestDialog() != asked, 50);
            assertEquals("Unlock features", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        }
    }
}
