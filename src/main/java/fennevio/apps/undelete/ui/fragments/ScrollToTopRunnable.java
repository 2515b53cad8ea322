/*
 * Posted or run directly, it scrolls the fragment's list so position 0 sits at the top with no
 * offset.
 */
package fennevio.apps.undelete.ui.fragments;

final class ScrollToTopRunnable
        implements Runnable {

    @Override
    public final void run() {
        FileListFragment.getAsyncListViewOf(this.fragment).setSelectionFromTop(0, 0);
    }

    ScrollToTopRunnable(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FileListFragment fragment;
}
