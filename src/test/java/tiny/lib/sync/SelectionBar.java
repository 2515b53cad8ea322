package tiny.lib.sync;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.ui.ScanScreen;
import fennevio.apps.undelete.ui.fragments.FileListFragment;

import java.io.IOException;

import org.robolectric.fakes.RoboMenuItem;

/** The scan screen's "All" tab and its selection bar, as a user works them, for the upload tests. */
final class SelectionBar {
    private SelectionBar() {
    }

    /** The "All" tab once it lists the scan's four deleted files (photo.jpg, notes.txt, song.mp3, clip.mp4). */
    static FileListFragment allTab(ScanScreen screen) throws InterruptedException {
        FileListFragment[] tab = new FileListFragment[1];
        ScanScreen.waitFor(() -> {
            for (Fragment fragment : screen.activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FileListFragment
                        && fragment.getArguments().getInt(FileListFragment.categoryKey) == FileCategory.ALL) {
                    tab[0] = (FileListFragment) fragment;
                }
            }
            return tab[0] != null && tab[0].getListView().getCount() == ScanScreen.DELETED.size();
        }, 50);
        return tab[0];
    }

    /** Long-presses the first of the rows and taps the others. */
    static void select(FileListFragment tab, int... rows) {
        ListView list = tab.getListView();
        list.getOnItemLongClickListener().onItemLongClick(list, null, rows[0], rows[0]);
        for (int i = 1; i < rows.length; i++) {
            list.performItemClick(null, rows[i], rows[i]);
        }
    }

    /** Taps an item of the open selection bar. */
    static void tap(FileListFragment tab, int item) {
        FileListFragment.getActionModeCallback(tab).onActionItemClicked(FileListFragment.getActionMode(tab),
                new RoboMenuItem(item));
    }

    /** A deleted file's bytes as ScanScreen wrote them to the volume. */
    static byte[] original(String name) throws IOException {
        return ScanScreen.content().get(name);
    }
}
