/*
 * Runnable that attaches the VolumeListAdapter to the ListView and only then calls
 * SlidePresenter.showFirstChild. This order means the list already has its adapter when
 * showFirstChild runs.
 */
package fennevio.apps.undelete.ui;

import android.widget.ListView;

import fennevio.apps.undelete.ui.base.wizard.SlidePresenter;

final class ListAdapterUpdater
        implements Runnable {
    ListAdapterUpdater(ListView listView, VolumeListAdapter adapter, SlidePresenter presenter) {
        super();
        this.listView = listView;
        this.adapter = adapter;
        this.presenter = presenter;
    }

    public final void run() {
        listView.setAdapter(adapter);
        SlidePresenter.showFirstChild(presenter);
    }

    final VolumeListAdapter adapter;
    final ListView listView;
    final SlidePresenter presenter;
}
