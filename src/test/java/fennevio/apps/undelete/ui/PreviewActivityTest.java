/*
 * Builds an ext4 image holding four deleted files (a picture, a long text, a zip and an mp3),
 * mounts it, starts the scan screen on it, and waits until the scan puts all four into
 * FileScanner's shared results. Each test then opens PreviewActivity on one of those files through
 * PreviewIntents, as a results row would. The tests cover what each file type shows, saving
 * through the save dialog (including its refusal of unusable folders and its failure toast),
 * sharing through the share menu and the content provider, the unlock prompt while locked, and
 * state kept across recreation. The image and each file's original bytes are held in static fields
 * so saved and shared content can be compared with them.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.TestVolumes;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.ToastMessage;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The preview of a found file, opened as a results row opens it after ScanActivity scanned a
 * loop-mounted ext4 image: what it shows, saving the file to a folder, and sharing it through the
 * content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Built only while null, so the first setup creates it and later setups in the same class
     * loader reuse it.
     */
    private static File image;
    /**
     * Insertion-ordered, so the names passed to TestVolumes.image as deleted follow the order the
     * files were added. The values are the exact bytes that saves and shares must reproduce.
     */
    private static final Map<String, byte[]> deleted = new LinkedHashMap<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TestVolumes mounted;
    private StorageVolume volume;
    private ActivityController<ScanActivity> scan;

    @Before
    public void scanAnImage() throws Exception {
        if (image == null) {
            // A 64 by 48 picture, so the preview's attributes must read 64x48.
            BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            picture.setRGB(3, 4, 0xff0000);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(picture, "jpg", jpeg);
            deleted.put("photo.jpg", jpeg.toByteArray());
            StringBuilder text = new StringBuilder();
            // 1200 numbered lines, more than the 1000 the text preview is expected to show, so the
            // test can tell that the preview stops there.
            for (int i = 1; i <= 1200; i++)
                text.append("line ").append(i).append('\n');
            deleted.put("notes.txt", text.toString().getBytes());
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                // Each zip entry holds its own name; the preview must list the entry names in
                // order.
                for (String name : new String[] {"one.txt", "dir/two.txt"}) {
                    out.putNextEntry(new ZipEntry(name));
                    out.write(name.getBytes());
                    out.closeEntry();
                }
            }
            deleted.put("pack.zip", zip.toByteArray());
            // Five bytes under an mp3 name, which the preview must answer with its no-preview
            // text.
            deleted.put("song.mp3", new byte[] {1, 2, 3, 4, 5});
            image = TestVolumes.image("ext4", 4096, deleted, deleted.keySet().toArray(new String[0]));
        }
        UndeletePrefs.INSTANCE.setRootRequested(true);
        mounted = TestVolumes.mount(image, "sdcard1");
        Device.start();
        // The same volume object is passed to every preview intent.
        volume = new StorageVolume(mounted.device, mounted.path, "ext4");
        // the scan screen as the volume list opens it; its scan fills the session's results
        scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra(ScanActivity.extraVolume, volume)).setup();
        // Every test needs all four files in the results, because preview looks each one up by
        // name.
        waitFor(() -> file("song.mp3") != null && file("photo.jpg") != null && file("notes.txt") != null && file("pack.zip") != null);
    }

    @After
    public void unmount() throws Exception {
        // The scan screen goes through the rest of its lifecycle before the image is unmounted.
        scan.pause().stop().destroy();
        mounted.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ScanScreen.waitFor(condition, 10);
    }

    private static FileObject file(String name) {
        // Iterates a copy so a results list still being filled cannot change during the loop; a
        // name not found yet gives null, which the waits treat as not ready.
        for (FileObject file : new ArrayList<>(FileScanner.holder.getScanner().results))
            if (name.equals(file.getFileName()))
                return file;
        return null;
    }

    private PreviewActivity preview(String name) {
        // The intent carries the found file and its volume, as a results row sends them.
        Intent intent = PreviewIntents.createIntent(file(name), volume);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The adapter is null until the preview has loaded; in that case the result is empty
        // rather than an error.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            lines.add(String.valueOf(adapter.getItem(i)));
        return lines;
    }

    @Test
    public void previewShowsAPictureWithItsAttributesATextsLinesAndAZipsEntries() throws Exception {
        PreviewActivity photo = preview("photo.jpg");
        ImageView picture = photo.findViewById(R.id.imagePreview);
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        TextView details = photo.findViewById(R.id.textOverflow);
        assertEquals(View.VISIBLE, details.getVisibility());
        String attributes = details.getText().toString();
        assertTrue(attributes, attributes.contains("64x48"));
        assertEquals("photo.jpg", photo.getSupportActionBar().getSubtitle());

        ListView text = preview("notes.txt").findViewById(R.id.textPreview);
        // Waits for 1000 lines, then runs another 100 ms of main-thread work; if the count stays
        // at 1000, the preview stopped there and did not keep reading the file's 1200 lines.
        waitFor(() -> lines(text).size() == 1000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1000, lines(text).size());
        assertEquals("line 1", lines(text).get(0));
        assertEquals("line 1000", lines(text).get(999));

        ListView zip = preview("pack.zip").findViewById(R.id.textPreview);
        waitFor(() -> lines(zip).size() == 2);
        assertEquals(List.of("one.txt", "dir/two.txt"), lines(zip));

        PreviewActivity other = preview("song.mp3");
        // The mp3 shows the no-preview text and hides the text list.
        assertEquals(View.VISIBLE, other.findViewById(R.id.noPreviewText).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.textPreview).getVisibility());
    }

    private static String texts(View view) {
        // Joins the text of every TextView below the view, depth first, so a toast's message is
        // found whatever its layout.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    private static EditText input(View view) {
        // Returns the first EditText in depth-first order, or null; the save dialog's path field
        // is found this way.
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText input = input(((ViewGroup) view).getChildAt(i));
            if (input != null)
                return input;
        }
        return null;
    }

    private static void sh(String... command) throws Exception {
        // Runs a system command with the test's own output streams and fails the test unless the
        // command exits with 0.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** Saves the previewed file to path through the save dialog, up to the result's toast. */
    private static void saveTo(PreviewActivity activity, String path) throws InterruptedException {
        // Clearing the current toast first lets the wait below detect only the toast this save
        // produces.
        ToastMessage.setCurrent(null);
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_item_save);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        input(dialog.getWindow().getDecorView()).setText(path);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns as soon as any toast appears, success or failure; callers check which one it is.
        waitFor(() -> ToastMessage.getCurrent() != null);
    }

    @Test
    public void saveWritesTheFileToTheChosenFolderAndRefusesAnUnwritableOne() throws Exception {
        PreviewActivity photo = preview("photo.jpg");
        // A fresh folder under the basedir property's target folder, removed with rm -r in the
        // finally block.
        File base = Files.createTempDirectory(Paths.get(System.getProperty("basedir"), "target"), "save").toFile();
        File readOnly = new File(base, "read-only");
        readOnly.mkdir();
        // A read-only tmpfs mounted on the folder makes it unwritable at the file-system level,
        // not only through permission bits.
        sh("mount", "-t", "tmpfs", "-o", "ro", "none", readOnly.getPath());
        File folder = new File(base, "saved");
        try {
            ToastMessage.setCurrent(null);
            Shadows.shadowOf(photo).clickMenuItem(R.id.menu_item_save);
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(photo.getString(R.string.save_file_title), Shadows.shadowOf(dialog).getTitle().toString());
            EditText path = input(dialog.getWindow().getDecorView());

            path.setText(readOnly.getPath());
            // A refused folder keeps the dialog open and sets path_cant_be_used as the field's
            // error.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(dialog.isShowing());
            assertEquals(photo.getString(R.string.path_cant_be_used), String.valueOf(path.getError()));

            // The folder does not exist yet, so photo.jpg can only appear after the save creates
            // it.
            path.setText(folder.getPath());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            File saved = new File(folder, "photo.jpg");
            waitFor(() -> ToastMessage.getCurrent() != null);
            assertArrayEquals(deleted.get("photo.jpg"), Files.readAllBytes(saved.toPath()));
            // The saved file's path is also handed to the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
            assertEquals(photo.getString(R.string.toast_text_restore_success), texts(ToastMessage.getCurrent().getView()));
            // Tapping the success toast opens the folder browser on the save folder.
            ToastMessage.getCurrent().getView().performClick();
            Intent list = Shadows.shadowOf(photo).getNextStartedActivity();
            assertEquals(FSListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(folder.getAbsolutePath(), list.getStringExtra(FSListActivity.directoryExtra));
            // Nothing was written into the refused folder.
            assertEquals(0, readOnly.list().length);
        } finally {
            // The tmpfs is unmounted before rm runs, so the removal does not meet a read-only
            // mount.
            sh("umount", readOnly.getPath());
            sh("rm", "-r", base.getPath());
        }
    }

    @Test
    public void aFolderBelowARegularFileEndsInTheFailureToastAndBackStillLeaves() throws Exception {
        PreviewActivity photo = preview("photo.jpg");
        // tmp.newFile() creates a regular file, so a "pictures" folder below it cannot be created
        // and the save fails.
        saveTo(photo, new File(tmp.newFile(), "pictures").getPath());
        assertEquals(photo.getString(R.string.toast_text_restore_error), texts(ToastMessage.getCurrent().getView()));
        // After a failed save, Back still finishes the activity.
        photo.onBackPressed();
        assertTrue(photo.isFinishing());
    }

    private static Intent shareIntent(PreviewActivity activity) throws Exception {
        ShareActionProvider provider = (ShareActionProvider) MenuItemCompat.getActionProvider(
                Shadows.shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_share_data));
        // The offered intent is read by reflection: the provider's private history file name
        // selects the ActivityChooserModel the provider handed its intent to, and that model's
        // getIntent returns the intent.
        Field history = ShareActionProvider.class.getDeclaredField("mShareHistoryFileName");
        history.setAccessible(true);
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Method get = model.getMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Method getIntent = model.getMethod("getIntent");
        getIntent.setAccessible(true);
        return (Intent) getIntent.invoke(get.invoke(null, activity, history.get(provider)));
    }

    @Test
    public void shareGivesAnotherAppTheFilesNameSizeTypeAndBytes() throws Exception {
        PreviewActivity photo = preview("photo.jpg");
        Menu menu = Shadows.shadowOf(photo).getOptionsMenu();
        // While locked, an image still gets the real share item, and the fake one stays hidden.
        assertTrue(menu.findItem(R.id.menu_item_share_data).isVisible());
        assertFalse(menu.findItem(R.id.menu_item_share_fake).isVisible());
        Intent share = shareIntent(photo);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority, then the file's getFlags value, then the file name.
        assertEquals("content://fennevio.apps.undelete.fs.content/" + file("photo.jpg").getFlags() + "/photo.jpg", uri.toString());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An unknown column is requested alongside the two known ones; the provider must answer it
        // with null rather than failing.
        try (Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME, "unknown", OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo.jpg", cursor.getString(0));
            assertTrue(cursor.isNull(1));
            // The reported size is the length of the original bytes.
            assertEquals(deleted.get("photo.jpg").length, cursor.getLong(2));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        // read as a stream: the JDK's FileInputStream.readAllBytes seeks, which a pipe refuses
        try (InputStream in = new BufferedInputStream(resolver.openInputStream(uri))) {
            assertArrayEquals(deleted.get("photo.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void whileLockedANonImageIsSavedAndSharedOnlyThroughTheUnlockPrompt() throws Exception {
        // Nothing in setup unlocks the app, so it starts locked.
        assertFalse(UndeletePrefs.INSTANCE.isUnlocked());
        PreviewActivity text = preview("notes.txt");
        Menu menu = Shadows.shadowOf(text).getOptionsMenu();
        // For a non-image, the real share item is hidden and the fake item is shown in its place.
        assertFalse(menu.findItem(R.id.menu_item_share_data).isVisible());
        assertTrue(menu.findItem(R.id.menu_item_share_fake).isVisible());

        Shadows.shadowOf(text).clickMenuItem(R.id.menu_item_share_fake);
        ShadowLooper.idleMainLooper();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text.getString(R.string.title_unlock_features), Shadows.shadowOf(share).getTitle().toString());
        // Dismissed so that the next latest dialog can only come from the save item.
        share.dismiss();

        Shadows.shadowOf(text).clickMenuItem(R.id.menu_item_save);
        ShadowLooper.idleMainLooper();
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object shows that save opened its own unlock prompt, rather than the
        // share prompt still being found.
        assertNotSame(share, save);
        assertEquals(text.getString(R.string.title_unlock_features), Shadows.shadowOf(save).getTitle().toString());
    }

    @Test
    public void aBackPressDuringAnEarlierSaveDoesNotEndTheNextOne() throws Exception {
        PreviewActivity photo = preview("photo.jpg");
        // Back while a save runs asks it to stop
        PreviewActivity.setBusy(photo, true);
        // With the busy flag set, this Back does not finish the activity.
        photo.onBackPressed();
        PreviewActivity.setBusy(photo, false);
        assertFalse(photo.isFinishing());

        File folder = Files.createTempDirectory(Paths.get(System.getProperty("basedir"), "target"), "save").toFile();
        try {
            // The earlier Back must not cancel this later save; all the picture's bytes must
            // arrive.
            saveTo(photo, folder.getPath());
            assertArrayEquals(deleted.get("photo.jpg"), Files.readAllBytes(new File(folder, "photo.jpg").toPath()));
        } finally {
            sh("rm", "-r", folder.getPath());
        }
    }

    @Test
    public void theProviderAnswersNothingForAFileTheSessionLacks() throws Exception {
        // results.size() is one past the last result, so the URI names no file of this session.
        Uri uri = Uri.parse("content://fennevio.apps.undelete.fs.content/"
                + FileScanner.holder.getScanner().results.size() + "/gone.jpg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The provider still returns a row, with the name taken from the URI and a size of 0;
            // it also gives an empty type and opens no stream.
            assertTrue(cursor.moveToFirst());
            assertEquals("gone.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(0, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("", resolver.getType(uri));
        assertNull(resolver.openInputStream(uri));
    }

    @Test
    public void aRecreatedPreviewKeepsItsFile() throws Exception {
        // Built as a controller so the activity can be recreated afterwards.
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class,
                PreviewIntents.createIntent(file("pack.zip"), volume)).setup();
        // the new instance reads the saved state in place of the launch intent's extras
        PreviewActivity recreated = controller.recreate().get();
        assertFalse(recreated.isFinishing());
        // The pack.zip subtitle shows the new instance found the same file.
        assertEquals("pack.zip", recreated.getSupportActionBar().getSubtitle());
    }
}
