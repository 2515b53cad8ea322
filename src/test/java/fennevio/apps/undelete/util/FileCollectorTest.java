/*
 * Runs FileCollector.collect into a temporary folder, once with a working root shell and once with
 * the shell set to refuse, and checks the log files it returns. The SU_MODE file, whose path comes
 * from the environment, steers the shell. A test may write it, and the After method deletes it so
 * that a refusal written by one test does not carry into the next.
 */
package fennevio.apps.undelete.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.content.FileObjectContentProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Log collection with the finders the app registers: the logcat finder runs logcat in the root
 * shell, which dumps the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCollectorTest {
    private static final File SU_MODE = new File(System.getenv("SU_MODE"));

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void restoreSu() {
        SU_MODE.delete();
    }

    @Test
    public void collectGivesTheTwoLogcatFilesWithTheAppsLog() throws Throwable {
        Device.start();
        File root = tmp.getRoot();
        File[] files = FileCollector.collect(root, null);
        // Sorting removes any dependence on the order collect returns files in: "slogcat.err.log"
        // sorts before "slogcat.out.log", so index 0 is the error output and index 1 the standard
        // output.
        Arrays.sort(files);
        assertEquals(Arrays.asList(new File(root, "slogcat.err.log"), new File(root, "slogcat.out.log")), Arrays.asList(files));
        // The logcat run writes nothing to its error output, so that file is empty.
        assertEquals(0, files[0].length());
        String log = new String(Files.readAllBytes(files[1].toPath()));
        // The whole log is passed as the failure message, so a miss shows what was dumped; the
        // expected line is the content provider's creation message under its tag.
        assertTrue(log, log.contains(FileObjectContentProvider.TAG + ": created"));
    }

    @Test
    public void withoutARootShellThereAreNoFiles() throws Throwable {
        // With the shell refusing, collect returns an empty array, not null, since its length is
        // read directly.
        Files.write(SU_MODE.toPath(), "refuse".getBytes());
        assertEquals(0, FileCollector.collect(tmp.getRoot(), null).length);
    }
}
