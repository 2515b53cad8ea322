package tiny.lib.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import drive.DriveServer;
import fennevio.apps.undelete.util.DriveFileSyncCallback;
import fennevio.apps.undelete.util.StreamSource;
import fennevio.apps.undelete.util.SyncTaskLauncher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Drive uploads as the scan screen asks for them, against the Drive server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriveServiceTest {
    private static final String ACCOUNT = "user@example.com";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final DriveService drive = DriveService.getInstance();
    private DriveServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts a stand-in; the linked account's client then talks to it. */
    private void startServer(int pageSize) throws IOException {
        server = new DriveServer(tmp.newFolder(), pageSize).start();
        drive.setAccount(ACCOUNT);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** ScanActivity.restoreToDrive: the folder Undeleter/<model>/<volume>, found or made. */
    private Object folder() throws InterruptedException {
        Object[] result = new Object[1];
        SyncTaskLauncher.syncPath(drive, "Undeleter/" + Build.MODEL + "/sdcard", holder -> {
            holder.successCallback = f -> { result[0] = f; return a.aa.b; };
            holder.errorCallback = code -> { result[0] = code; return a.aa.b; };
            return a.aa.b;
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** ScanActivity.restoreFile: one file into the folder; the uploaded File or an error code. */
    private Object upload(String folderId, String title, String text) throws InterruptedException {
        Object[] result = new Object[1];
        StreamSource request = new StreamSource();
        request.streamSupplier = () -> new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        request.successCallback = f -> { result[0] = f; return a.aa.b; };
        request.errorCallback = code -> { result[0] = code; return a.aa.b; };
        drive.listFiles(folderId, new DriveFileSyncCallback(drive, folderId, title, request));
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private List<File> children(String parentId) throws IOException {
        List<File> result = new ArrayList<File>();
        for (File f : server.files()) {
            for (ParentReference p : f.getParents()) {
                if (p.getId().equals(parentId)) result.add(f);
            }
        }
        return result;
    }

    private File only(String parentId, String title) throws IOException {
        List<File> found = children(parentId);
        assertEquals(1, found.size());
        assertEquals(title, found.get(0).getTitle());
        return found.get(0);
    }

    @Test
    public void twoUploadsMakeTheFolderPathOnceAndPutBothFiles() throws Exception {
        startServer(100);
        File first = (File) folder();
        upload(first.getId(), "a.txt", "first file");
        File second = (File) folder();
        upload(second.getId(), "b.jpg", "second file");

        assertEquals(first.getId(), second.getId());
        File undeleter = only("root", "Undeleter");
        File model = only(undeleter.getId(), Build.MODEL);
        assertEquals(first.getId(), only(model.getId(), "sdcard").getId());
        List<File> files = children(first.getId());
        assertEquals(2, files.size());
        for (File f : files) {
            String text = f.getTitle().equals("a.txt") ? "first file" : "second file";
            assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), server.content(f.getId()));
        }
    }

    @Test
    public void secondUploadOfTheSameFileUpdatesIt() throws Exception {
        // One file a page: the folder's listing finds b.txt on its second page.
        startServer(1);
        String folderId = ((File) folder()).getId();
        upload(folderId, "a.txt", "a");
        File uploaded = (File) upload(folderId, "b.txt", "old");
        File updated = (File) upload(((File) folder()).getId(), "b.txt", "new");

        assertEquals(uploaded.getId(), updated.getId());
        assertEquals(2, children(folderId).size());
        assertArrayEquals("new".getBytes(StandardCharsets.UTF_8), server.content(uploaded.getId()));
    }

    @Test
    public void serverDownGivesTheListingErrorTheDialogShows() throws Exception {
        startServer(100);
        server.stop();
        Object code = upload("folder", "a.txt", "text");

        assertEquals(-3, code);
        assertEquals(ResourceIds.errGDriveGetFilesListFail, DriveService.errorToStringRes(-3));
    }

    @Test
    public void accountChooserResultLinksTheAccount() throws Exception {
        server = DriveServer.start(tmp.newFolder());
        // A fresh process: no account linked yet.
        java.lang.reflect.Field linked = DriveService.class.getDeclaredField("drive");
        linked.setAccessible(true);
        linked.set(drive, null);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().remove("gdrive_account_name").commit();

        List<List<? extends File>> listed = new ArrayList<List<? extends File>>();
        drive.listFiles(null, new FileListCallback() {
            public void onComplete() { }
            public void onFileList(List<? extends File> files) { listed.add(files); }
            public void onError(int error) { fail("error " + error); }
        });
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AuthActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(1, started[0].getIntExtra("request_code", 0));

        Activity auth = Robolectric.buildActivity(AuthActivity.class, started[0]).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        waitFor(() -> {
            drive.lock.lock();
            try {
                return drive.lock.hasWaiters(drive.condition);
            } finally {
                drive.lock.unlock();
            }
        });
        shadowOf(auth).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));

        waitFor(() -> !listed.isEmpty());
        assertTrue(auth.isFinishing());
        assertEquals(ACCOUNT, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("gdrive_account_name", null));
    }
}
