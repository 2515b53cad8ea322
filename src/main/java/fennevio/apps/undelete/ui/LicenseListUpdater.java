/*
 * Runs on the UI thread after LicenseLoader has filled the adapter on an executor thread, and puts
 * the result on screen. It hides the wizard text, attaches the adapter to the list, shows the
 * presenter's first child and sends row taps to LicenseItemClickListener.
 */
package fennevio.apps.undelete.ui;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import fennevio.apps.undelete.ui.base.wizard.SlidePresenter;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class LicenseListUpdater implements java.lang.Runnable {
    final LicenseLoader parent;
    final LicenseListAdapter licenseList;
    final ListView listView;
    final SlidePresenter presenter;
    
    @Override
    public final void run() {
        this.parent.wizard.hideText();
        this.listView.setAdapter((ListAdapter)this.licenseList);
        SlidePresenter.showFirstChild(this.presenter);
        ((AdapterView)this.listView).setOnItemClickListener((AdapterView.OnItemClickListener)new LicenseItemClickListener(this));
        // Progress is switched off last, once the list, its adapter and its click listener are in
        // place.
        this.parent.wizard.setProgressIndeterminate(false);
    }
    
    LicenseListUpdater(LicenseLoader outer, LicenseListAdapter licenseList, ListView listView, SlidePresenter presenter) {
        this.parent = outer;
        this.licenseList = licenseList;
        this.listView = listView;
        this.presenter = presenter;
    }
}
