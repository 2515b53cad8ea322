package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Step that sets the back label and puts a VolumeRefreshSlide on canGoBack.
 */
final class VolumeListSlide
        extends a.c.a.b
        implements a.a_2 {
    VolumeListSlide(VolumeClickListener volumeClickListener) {
        super();
        owner = volumeClickListener;
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        wizardcontroller.setBackText(R.string.wizardBack);
        // VolumeRefreshSlide reaches this listener's adapter and listedVolumes through owner.
        wizardcontroller.canGoBack = (a.a_2) new VolumeRefreshSlide(this);
        return a.aa.b;
    }

    final VolumeClickListener owner;
}
