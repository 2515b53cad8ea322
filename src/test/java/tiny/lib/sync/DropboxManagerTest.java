package tiny.lib.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.Build;

import a.aa;

import fennevio.apps.undelete.util.ProgressListener;
import fennevio.apps.undelete.util.StreamCloser;
import fennevio.apps.undelete.util.SyncSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uploads as the scan screen makes them: one file at a time into model/volume, with the callbacks
 * the screen hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File volume;
    private String folderName;

    @Before
    public void setUp() throws Exception {
        com.dropbox.client2.a_2.folder = tmp.newFolder("app-folder");
        volume = tmp.newFolder("sdcard");
        folderName = Build.MODEL.replaceAll("[\\\\//]", " ") + "/" + volume.getName();
        DropboxLinking.freshProcess();
    }

    private File source(String name, String text) throws Exception {
        File file = new File(volume, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private File uploaded(File file) {
        return new File(com.dropbox.client2.a_2.folder, folderName + "/" + file.getName());
    }

    /** Returns what the screen is told: "started", then "done" or the error code. */
    private List<Object> upload(File file) throws Exception {
        final List<Object> told = new ArrayList<Object>();
        SyncSettings request = new SyncSettings();
        request.cancelCallback = () -> { told.add("started"); return aa.b; };
        request.retryCallback = () -> { told.add("done"); return aa.b; };
        request.errorCallback = code -> { told.add(code); return aa.b; };
        InputStream stream = new FileInputStream(file);
        DropboxManager.getInstance().enqueueUpload(stream, file.length(), folderName + "/" + file.getName(),
                new StreamCloser(request, stream), new ProgressListener(request));
        DropboxLinking.waitFor(() -> told.size() == 2 || (told.size() == 1 && told.get(0) instanceof Integer));
        return told;
    }

    private static SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dropbox_account_prefs", 0);
    }

    @Test
    public void uploadsEachFileUnderModelAndVolumeAfterOneSignInAndOverwritesLater() throws Exception {
        File photo = source("photo.jpg", "photo bytes");
        File note = source("note.txt", "note bytes");
        assertEquals("[started, done]", upload(photo).toString());
        assertEquals("[started, done]", upload(note).toString());
        assertEquals(1, DropboxLinking.signIns);
        assertEquals("token-undelete", account().getString("ACCESS_KEY", null));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(uploaded(photo).toPath()));
        assertArrayEquals(Files.readAllBytes(note.toPath()), Files.readAllBytes(uploaded(note).toPath()));

        source("photo.jpg", "other");
        assertEquals("[started, done]", upload(photo).toString());
        assertEquals("other", new String(Files.readAllBytes(uploaded(photo).toPath()), StandardCharsets.UTF_8));
        assertEquals(1, DropboxLinking.signIns);
    }

    @Test
    public void aClearedAccountSignsInAgainBeforeUploading() throws Exception {
        File photo = source("photo.jpg", "photo bytes");
        upload(photo);
        uploaded(photo).delete();
        account().edit().clear().commit();
        DropboxManager.getInstance().api.a().a();

        assertEquals("[started, done]", upload(photo).toString());
        assertEquals(2, DropboxLinking.signIns);
        assertEquals("secret-undelete", account().getString("ACCESS_SECRET", null));
        assertEquals("photo bytes", new String(Files.readAllBytes(uploaded(photo).toPath()), StandardCharsets.UTF_8));
    }
}
