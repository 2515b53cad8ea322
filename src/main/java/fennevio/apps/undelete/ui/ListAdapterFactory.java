/*
 * Builds the smoothie ItemManager for FSListActivity around its loader. Preloading is disabled
 * with a count of 0, and items load on a pool of four threads.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

final class ListAdapterFactory extends a.c.a.c<org.lucasr.smoothie.ItemManager> implements d_2<org.lucasr.smoothie.ItemManager> {

    final FSListActivity activity;

    @Override
    public final Object a() {
        return new org.lucasr.smoothie.ItemManager.Builder(activity.getLoader()).setPreloadItemsEnabled(false).setPreloadItemsCount(0).setThreadPoolSize(4).build();
    }

    ListAdapterFactory(FSListActivity fsListActivity) {
        super();
        activity = fsListActivity;
    }

}
