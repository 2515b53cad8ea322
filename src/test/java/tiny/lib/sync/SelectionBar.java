/*
 * Helpers for the upload tests: they give the scan screen's All tab once it is fully listed, and
 * the bytes ScanScreen wrote for a deleted file by name.
 */
package tiny.lib.sync;

import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.ui.ScanScreen;
import fennevio.apps.undelete.ui.fragments.FileListFragment;

import java.io.IOException;

/** The scan screen's "All" tab, and the bytes of the files it lists, for the upload tests. */
final class SelectionBar {
    private SelectionBar() {
    }

    /** The "All" tab once it lists the scan's four deleted files (photo.jpg, notes.txt, song.mp3, clip.mp4). */
    static FileListFragment allTab(ScanScreen screen) throws InterruptedException {
        FileListFragment tab = ScanScreen.tab(screen.activity, FileCategory.ALL);
        // Waits until the list holds as many rows as ScanScreen.DELETED, so indexes passed to
        // ScanScreen.select point at loaded rows.
        ScanScreen.waitFor(() -> tab.getListView().getCount() == ScanScreen.DELETED.size(), 50);
        return tab;
    }

    /** A deleted file's bytes as ScanScreen wrote them to the volume. */
    static byte[] original(String name) throws IOException {
        return ScanScreen.content().get(name);
    }
}
