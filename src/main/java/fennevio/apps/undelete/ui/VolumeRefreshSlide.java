package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

import java.util.ArrayList;

/**
 * canGoBack handler that refills the adapter with the first list of volumes again.
 */
final class VolumeRefreshSlide
        extends a.c.a.b
        implements a.a_2 {
    VolumeRefreshSlide(VolumeListSlide volumeListSlide) {
        super();
        owner = volumeListSlide;
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        // The adapter is cleared first so earlier entries are not kept alongside the refill.
        owner.owner.adapter.clear();
        VolumeListAdapter volumelistadapter = owner.owner.adapter;
        for (StorageVolume storagevolume : (ArrayList<StorageVolume>) owner.owner.listedVolumes.a) {
            volumelistadapter.add(storagevolume);
        }

        wizardcontroller.onFinish = (a.a_2) FinishSlide.INSTANCE;
        wizardcontroller.finish();
        // Returns Boolean false, like the other canGoBack handlers, after triggering finish
        // itself.
        return false;
    }

    final VolumeListSlide owner;
}
