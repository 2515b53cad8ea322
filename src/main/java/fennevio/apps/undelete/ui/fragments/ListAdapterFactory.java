/*
 * Builds the smoothie ItemManager for the file list on top of the fragment's FileObjectLoader.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

final class ListAdapterFactory
        extends a.c.a.c<org.lucasr.smoothie.ItemManager>
        implements d_2<org.lucasr.smoothie.ItemManager> {

    @Override
    public final Object a() {
        // Preloading is off with a preload count of 0, and loading runs on a pool of 4 threads.
        return (new org.lucasr.smoothie.ItemManager.Builder((org.lucasr.smoothie.ItemLoader) this.fragment.getLoader())).setPreloadItemsEnabled(false).setPreloadItemsCount(0).setThreadPoolSize(4).build();
    }

    ListAdapterFactory(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FileListFragment fragment;
}
