/*
 * Builds an ext4 card image with three deleted pictures and one kept text file and mounts it
 * before each test. Each test scans it through ScanActivity and then drives a restore path:
 * selecting images in the Images tab and saving them through the save-folder dialog, a save that
 * fails, or an upload to a local DriveServer where an unreadable file raises a Retry/Abort/Skip
 * prompt. Setup clears the session's save folder and the current toast, so each test sees its own
 * dialog and its own result. The deleted map holds the exact bytes every saved or uploaded file
 * must match.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.TestVolumes;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.ToastMessage;
import fennevio.apps.undelete.ui.fragments.FileListFragment;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;

import drive.DriveServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Saving files found by a scan from the selection bar: the save-folder dialog, the copy, and the
 * result toast that opens the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    /**
     * Built once, by the first setup that finds it null.
     */
    private static File image;
    /**
     * Maps each relative path deleted from the image to its bytes.
     */
    private static final Map<String, byte[]> deleted = new HashMap<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TestVolumes card;

    @Before
    public void mountScannedCard() throws Exception {
        UndeletePrefs.INSTANCE.setRootRequested(true);
        // With no session save folder, every save must show the dialog.
        UndeletePrefs.INSTANCE.saveFolder = null;
        ToastMessage.setCurrent(null);
        if (image == null) {
            // A fixed seed gives the same bytes on every build; each file is 20000 to 29999 bytes
            // long.
            Random random = new Random(9);
            for (String name : new String[] {"DCIM/a.jpg", "DCIM/b.jpg", "DCIM/c.png"}) {
                byte[] bytes = new byte[20000 + random.nextInt(10000)];
                random.nextBytes(bytes);
                deleted.put(name, bytes);
            }
            Map<String, byte[]> files = new HashMap<>(deleted);
            // kept.txt is written but left out of the deleted names, so only the three pictures
            // are deleted.
            files.put("kept.txt", "kept".getBytes());
            image = TestVolumes.image("ext4", 2048, files, deleted.keySet().toArray(new String[0]));
        }
        card = TestVolumes.mount(image, "sdcard1");
        Device.start();
    }

    @After
    public void unmount() throws Exception {
        card.close();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ScanScreen.waitFor(condition, 50);
    }

    /** The scan screen for the card, once its scan has found the three deleted images. */
    private ScanActivity scanned() throws InterruptedException {
        StorageVolume volume = new StorageVolume(card.device, card.path, "ext4");
        Intent intent = new Intent().putExtra(ScanActivity.extraVolume, volume);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // Both conditions must hold: three images in the queue and the scan finished, so later
        // selection works on a settled list.
        waitFor(() -> images().size() == 3 && !ScanActivity.isScanning(activity));
        return activity;
    }

    private static List<FileObject> images() {
        List<FileObject> images = new ArrayList<>();
        // Copies the Images queue's source list, casting each entry to FileObject.
        for (Object file : FileScanner.holder.getScanner().queues.get(FileCategory.IMAGES).sourceList) {
            images.add((FileObject) file);
        }
        return images;
    }

    private static AlertDialog saveDialog() {
        // The latest dialog of any kind, which must exist and be showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static EditText findEditText(android.view.View view) {
        // Depth-first search that returns the first EditText found, or null.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void savingThreeSelectedImagesWritesTheirBytesAndTheToastOpensTheFolder() throws Exception {
        ScanActivity activity = scanned();
        // the Images tab's selection bar: a long press, two taps, then save (images are free)
        FileListFragment tab = ScanScreen.tab(activity, FileCategory.IMAGES);
        waitFor(() -> tab.getListView().getCount() == 3);
        ScanScreen.select(tab, 0, 1, 2);
        ScanScreen.tap(tab, R.id.menu_item_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = saveDialog();
        EditText field = findEditText(dialog.getWindow().getDecorView());
        // The dialog proposes the scanner's Undeleter folder for this volume.
        assertEquals(FileScanner.holder.getScanner().getUndeleterDir(new StorageVolume(card.device, card.path, "ext4")),
                field.getText().toString());

        // the card being read is mounted read-only: a folder on it is refused and the dialog stays
        exec("mount", "-o", "remount,ro", card.path);
        // With the card remounted read-only just above, a folder on it cannot be written.
        field.setText(card.path + "/Undeleter");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.path_cant_be_used), String.valueOf(field.getError()));

        File folder = new File(tmp.getRoot(), "saved");
        field.setText(folder.getPath());
        CheckBox forSession = dialog.findViewById(R.id.check);
        assertEquals(activity.getString(R.string.save_for_session), forSession.getText().toString());
        // Checking "save for session" keeps this folder, so later restores skip the dialog.
        forSession.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // An acceptable folder closes the dialog.
        assertFalse(dialog.isShowing());

        waitFor(() -> ToastMessage.getCurrent() != null);
        for (Map.Entry<String, byte[]> file : deleted.entrySet()) {
            // Each file is saved flat under its own name: DCIM/a.jpg becomes saved/a.jpg.
            File saved = new File(folder, new File(file.getKey()).getName());
            assertArrayEquals(file.getValue(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(activity.getString(R.string.toast_text_restore_success_multiple),
                toastText(ToastMessage.getCurrent().getView()));
        ToastMessage.getCurrent().getView().performClick();
        Intent browse = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FSListActivity.class.getName(), browse.getComponent().getClassName());
        // The toast opens the browser with the folder passed in the "dir" extra.
        assertEquals(folder.getPath(), browse.getStringExtra("dir"));
        FSListActivity browser = Robolectric.buildActivity(FSListActivity.class, browse).setup().get();
        // The browser lists exactly the three saved pictures, ordered by name.
        assertEquals(List.of("a.jpg", "b.jpg", "c.png"), FSListActivityTest.listed(browser, 3));

        // the folder kept for the session is used without asking again
        activity.requestRestore(images().subList(0, 1));
        ShadowLooper.idleMainLooper();
        // The latest dialog is still the earlier one, so no new dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        // Waits for the copy to end before the After step unmounts the card.
        waitFor(() -> !activity.restoring);
    }

    @Test
    public void aFolderBelowARegularFileEndsInTheErrorToastAndWritesNothing() throws Exception {
        ScanActivity activity = scanned();
        FileListFragment tab = ScanScreen.tab(activity, FileCategory.IMAGES);
        waitFor(() -> tab.getListView().getCount() == 3);
        ScanScreen.select(tab, 0);
        ScanScreen.tap(tab, R.id.menu_item_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = saveDialog();
        File notes = tmp.newFile("notes.txt");
        // notes.txt is a regular file, so pics below it cannot be created.
        findEditText(dialog.getWindow().getDecorView()).setText(new File(notes, "pics").getPath());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        waitFor(() -> ToastMessage.getCurrent() != null);
        assertEquals(activity.getString(R.string.toast_text_restore_error_multiple),
                toastText(ToastMessage.getCurrent().getView()));
        // Nothing was created next to notes.txt, and notes.txt stayed empty.
        assertArrayEquals(new String[] {"notes.txt"}, tmp.getRoot().list());
        assertEquals(0, notes.length());
        waitFor(() -> !activity.restoring);
    }

    @Test
    public void anUploadErrorOffersRetryAbortAndSkipAndSkipGoesOn() throws Exception {
        ScanActivity activity = scanned();
        // A local DriveServer keeps uploads under a temporary folder; its files() lists them
        // afterwards.
        DriveServer server = DriveServer.start(tmp.newFolder("drive"));
        // signed in before
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("gdrive_account_name", "user@example.com").commit();
        // the first file's blocks cannot be read
        FileObject unreadable = WizardErrorHandlerTest.unreadable("gone.jpg");
        List<FileObject> files = new ArrayList<>();
        files.add(unreadable);
        // The unreadable file comes first, so the error prompt appears before any upload.
        files.add(images().get(0));
        activity.restoreToDrive(files);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Abort", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Skip", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Skip drops the unreadable file, and the upload goes on with the next one.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> !activity.restoring);
        List<String> uploaded = new ArrayList<>();
        for (com.google.api.services.drive.model.File file : server.files()) {
            uploaded.add(file.getTitle());
        }
        assertTrue(uploaded.toString(), uploaded.contains(files.get(1).getFileName()));
        assertFalse(uploaded.contains("gone.jpg"));
        server.stop();
    }

    private static String toastText(android.view.View view) {
        // A toast view is either the message TextView itself or a layout holding one with the
        // android.R.id.message id.
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        return text.getText().toString();
    }

    private static void exec(String... command) throws Exception {
        // Runs a system command with inherited output and fails the test unless it exits with 0.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}
