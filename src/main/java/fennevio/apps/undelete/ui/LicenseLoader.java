/*
 * Background task, submitted by WizardLicensesStep to a shared executor, that builds the license
 * list. It finds the presenter and list views in the wizard's custom view and reads the file names
 * under the "licenses" assets folder. For each name it adds a row to a LicenseListAdapter and
 * registers an AboutActivity page. It then posts a LicenseListUpdater to the UI thread to show the
 * result and replaces the wizard's show and finish handlers. Checked exceptions leave unchanged
 * through rethrow.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.SlidePresenter;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

import java.util.Iterator;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class LicenseLoader extends a.c.a.c<a.a_2<? super WizardController, ? extends a.aa>> implements d_2<a.a_2<? super WizardController, ? extends a.aa>> {
    final WizardLicensesStep parent;
    final WizardController wizard;
    LicenseLoader(WizardLicensesStep outer, WizardController wizard) {
        super();
        this.parent = outer;
        this.wizard = wizard;
    }
    
    @Override
    public final Object a() {
        try {
            View v = this.wizard.getCustomView().findViewById(R.id.volumesListPresenter);
            if (v == null) {
                a.c.a.d.a();
            }
            // A missing view ends the task with a.z before any asset is read or any page is added.
            if (v == null) {
                throw new a.z("android.view.View cannot be cast to fennevio.apps.undelete.ui.base.wizard.SlidePresenter");
            }
            final SlidePresenter presenter = (SlidePresenter)v;
            View v1 = this.wizard.getCustomView().findViewById(R.id.licenseList);
            if (v1 == null) {
                a.c.a.d.a();
            }
            if (v1 == null) {
                throw new a.z("android.view.View cannot be cast to android.widget.ListView");
            }
            final ListView listView = (ListView)v1;
            final LicenseListAdapter licenseList = new LicenseListAdapter((Context)this.parent.host.activity);
            Resources rs = this.parent.host.activity.getResources();
            if (rs == null) {
                a.c.a.d.a();
            }
            AssetManager manager = rs.getAssets();
            if (manager == null) {
                a.c.a.d.a();
            }
            String[] names;
            // Each entry is a file name relative to "licenses", so the asset path passed below is
            // rebuilt as "licenses/" plus the name.
            names = manager.list("licenses");
            for (Iterator iterator = ((Iterable)a.m.b((Iterable)a.m.a((Object[])names))).iterator(); iterator.hasNext();) {
                String name = (String)iterator.next();
                // The page title comes from the a.m helpers applied to the name and ".txt", while
                // the adapter row keeps the unchanged file name.
                String title = a.m.b(name, a.m.a(name, ".txt"));
                licenseList.add(name);
                // Rows and pages are added in the same loop, one of each per name and in the same
                // order.
                AboutActivity.addPage(this.parent.host.activity, title, "licenses/" + name, null, 12);
            }
            
            // Only this posted runnable touches the views; the adapter is handed over with every
            // row already added.
            this.parent.host.activity.runOnUiThread((java.lang.Runnable)new LicenseListUpdater(this, licenseList, listView, presenter));
            // Show and finish handlers are replaced right after the update is posted. The update
            // itself may run later.
            this.wizard.onShow = (a.a_2)WizardFinisher.INSTANCE;
            return this.wizard.onFinish = (a.a_2)UnitFunction.INSTANCE;
        } catch (Throwable thrown) {
            // Any Throwable, checked exceptions included, leaves this method unwrapped.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions (e.g. from AssetManager.list) through without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as it is and the method never
        // returns normally.
        throw (T) thrown;
    }
}
