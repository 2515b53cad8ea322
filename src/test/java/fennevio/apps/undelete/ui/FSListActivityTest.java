/*
 * Exercises the folder browser on a temporary tree: the listing order, reading a listed file,
 * opening a subfolder in place, handing a file to a viewer, and Back going up and then finishing.
 * The static listed helper polls the adapter until it holds the expected count. RestoreTest also
 * uses it to check a save folder.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import fennevio.apps.undelete.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The folder browser: folders first, then files, by name; folders open in place; Back walks back. */
@RunWith(RobolectricTestRunner.class)
public class FSListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The names the browser lists, once it lists count entries. */
    static List<String> listed(FSListActivity browser, int count) throws InterruptedException {
        // Waits at most ten seconds of wall time; on timeout the failure reports the progress, for
        // example "listed 2 of 4".
        long end = System.currentTimeMillis() + 10000;
        while (browser.getAdapter().getCount() != count) {
            if (System.currentTimeMillis() > end) {
                fail("listed " + browser.getAdapter().getCount() + " of " + count);
            }
            // Each round runs queued main-thread work for up to 50 ms, then sleeps 5 ms of real
            // time before counting again.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Items are read only after the count matches, so the names come from one complete
            // listing.
            names.add(((FSListActivity.FSFileObject) browser.getAdapter().getItem(i)).getFileName());
        }
        return names;
    }

    @Test
    public void listsFoldersFirstOpensFoldersInPlaceViewsFilesAndBackWalksBack() throws Exception {
        File root = tmp.getRoot();
        // Each file holds its own relative path as bytes, so b.txt starts with 'b', '.', 't',
        // which the stream check reads back.
        for (String name : new String[] {"b.txt", "a.jpg", "zeta/inner.txt"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
        }
        // An empty folder, which still sorts ahead of every file.
        new File(root, "alpha").mkdir();
        FSListActivity browser = Robolectric.buildActivity(FSListActivity.class,
                FSListIntents.createIntent(root.getPath())).setup().get();
        ListView list = browser.findViewById(R.id.listView);
        // The folders alpha and zeta come before the files a.jpg and b.txt, and each group is
        // ordered by name.
        assertEquals(List.of("alpha", "zeta", "a.jpg", "b.txt"), listed(browser, 4));
        // a listed file reads byte by byte from its start
        try (InputStream in = ((FSListActivity.FSFileObject) browser.getAdapter().getItem(3)).openStream(null)) {
            assertEquals(List.of((int) 'b', (int) '.', (int) 't'), List.of(in.read(), in.read(), in.read()));
        }

        // Position 1 is zeta; it opens in the same activity, which then reports zeta as its
        // directory.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of("inner.txt"), listed(browser, 1));
        assertEquals(new File(root, "zeta").getPath(), browser.getDirectory());

        // A file row starts a view intent with a file URI and a type matching its extension
        // instead of listing anything.
        list.performItemClick(null, 0, 0);
        Intent view = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(root, "zeta/inner.txt")), view.getData());
        assertEquals("text/plain", view.getType());

        // The first Back returns to the root listing; the second, at the starting directory,
        // finishes the activity.
        browser.onBackPressed();
        assertEquals(List.of("alpha", "zeta", "a.jpg", "b.txt"), listed(browser, 4));
        assertEquals(root.getPath(), browser.getDirectory());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
