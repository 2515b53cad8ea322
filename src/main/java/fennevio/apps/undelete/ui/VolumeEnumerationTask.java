/*
 * Background job that checks root access and, when root is available, fills the device-list page
 * with storage volumes. The rooted state is saved to preferences, and a denial or timeout jumps to
 * page 3 or 4. With root, it arms EnumerationTimeoutTask, clears the scanner's lists, builds a
 * sorted list led by the data volume, and posts an adapter to the list view. It sets the success
 * flag it shares with the watchdog, so a late timeout does not replace a finished page.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.wizard.SlidePresenter;
import fennevio.apps.undelete.ui.base.wizard.WizardController;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;
import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;
import tiny.lib.misc.shell.ShellExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class VolumeEnumerationTask extends a.c.a.c<a.aa> implements d_2<a.aa> {
    final a.c.a.g noRootFlag;
    final DeviceListLoader owner;
    final a.c.a.g successFlag;
    final WizardController wizard;

    VolumeEnumerationTask(DeviceListLoader deviceListLoader, WizardController wizardController, a.c.a.g noRootFlag, a.c.a.g successFlag) {
        this.owner = deviceListLoader;
        this.wizard = wizardController;
        this.noRootFlag = noRootFlag;
        this.successFlag = successFlag;
    }

    @Override
    public final Object a() {
        SystemClock.sleep(1000L);
        ShellExecutor executor = ShellExecutor.getInstance();
        // noRootFlag is true when the shell is not rooted, and everything from the watchdog onward
        // runs only when it is false.
        noRootFlag.a = !executor.isRooted();
        UndeletePrefs.INSTANCE.setRootRequested(!noRootFlag.a);
        // These page switches do not stop enumeration below, which depends only on noRootFlag.
        if (executor.isDenied()) {
            WizardController.showPage(this.wizard, 3);
        } else if (executor.isTimedOut()) {
            WizardController.showPage(this.wizard, 4);
        }
        executor.close();
        if (!noRootFlag.a) {
            // After 40 seconds the watchdog shows page 6 unless successFlag has been set to true
            // by then.
            GlobalHooks.postDelayed(new EnumerationTimeoutTask(this), 40000L);
            try {
                FileScanner.holder.getScanner();
                FileScanner.getStorageService().getService();
                // All three lists are cleared first. The usable list is then copied into a new
                // ArrayList, so later changes to the scanner's list do not reach usableRef.
                FileScanner.holder.getScanner().getVolumes().clear();
                FileScanner.holder.getScanner().getUsableVolumes().clear();
                FileScanner.holder.getScanner().getSortedVolumes().clear();
                a.c.a.j usableRef = new a.c.a.j<>();
                Collection usable = (Collection) FileScanner.holder.getScanner().getUsableVolumes();
                usableRef.a = (List) new ArrayList<>(usable);
                a.c.a.j sortedRef = new a.c.a.j<>();
                sortedRef.a = new ArrayList<>();
                // failed records only whether building the sorted list threw. It decides what
                // happens when the check on the usable list fails.
                boolean failed;
                try {
                    StorageVolume dataVolume = FileScanner.holder.getScanner().findDataVolume();
                    // A found data volume is added before the scanner's sorted volumes, so it
                    // leads the list.
                    if (dataVolume != null) {
                        ((ArrayList) sortedRef.a).add(dataVolume);
                    }
                    ((ArrayList) sortedRef.a).addAll((Collection) FileScanner.holder.getScanner().getSortedVolumes());
                    failed = false;
                } catch (Throwable e) {
                    Log.error("Wizard", e);
                    failed = true;
                }
                // The adapter is built only when this check on the usable copy passes.
                if (a.m.e((Collection) (List) usableRef.a)) {
                    Context context = this.wizard.getWizard().getContext();
                    if (context == null) {
                        a.c.a.d.a();
                    }
                    VolumeListAdapter adapter = new VolumeListAdapter(context);
                    // If the check also passes for the sorted list, the placeholder is appended
                    // and the sorted list, placeholder last, fills the adapter. Otherwise the
                    // usable list fills it with no placeholder.
                    if (a.m.e((Collection) (ArrayList) sortedRef.a)) {
                        ((ArrayList) sortedRef.a).add(adapter.placeholder);
                        for (StorageVolume volume : (ArrayList<StorageVolume>) sortedRef.a) {
                            adapter.add(volume);
                        }
                    } else {
                        for (StorageVolume volume : (List<StorageVolume>) usableRef.a) {
                            adapter.add(volume);
                        }
                    }
                    // Both views are looked up in the current content view, which
                    // DeviceListStarter set to the device-list layout.
                    View presenterView = this.wizard.getContentView().findViewById(R.id.volumesListPresenter);
                    if (presenterView == null) {
                        a.c.a.d.a();
                    }
                    SlidePresenter presenter = (SlidePresenter) presenterView;
                    View listView = this.wizard.getContentView().findViewById(R.id.volumeList);
                    if (listView == null) {
                        a.c.a.d.a();
                    }
                    ListView volumeList = (ListView) listView;
                    // This code runs on the executor, so attaching the adapter is posted to the
                    // main thread.
                    GlobalHooks.post(new ListAdapterUpdater(volumeList, adapter, presenter));
                    volumeList.setOnItemClickListener(new VolumeClickListener(this, adapter, sortedRef, usableRef));
                    this.wizard.setAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
                    this.wizard.setTextResource(R.string.wizardStorageSelectText);
                    this.wizard.setProgressIndeterminate(false);
                    // ResetSlide replaces DeviceListLoader as the finish handler before finish()
                    // and refresh() are called.
                    this.wizard.onFinish = ResetSlide.INSTANCE;
                    this.wizard.finish();
                    this.wizard.refresh();
                    // Once set, this flag keeps the pending watchdog from switching to page 6.
                    successFlag.a = true;
                } else if (!failed) {
                    WizardController.showPage(this.wizard, 6);
                    successFlag.a = true;
                }
            } catch (Exception e) {
                Log.errorMessage("WizardActivity", "enumerateVolumes()", e);
                // successFlag stays false on this path, so the watchdog will also try to show page
                // 6 when it fires.
                WizardController.showPage(this.wizard, 6);
            }
        }
        return a.aa.b;
    }
}
