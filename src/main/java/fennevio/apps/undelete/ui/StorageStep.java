package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class StorageStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final StorageStep INSTANCE = new StorageStep();

    StorageStep() {
    }

    /**
     * onCreate handler for the storage page. The enumeration text stays until the task swaps in
     * the selection text.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setTitleResource(R.string.wizardStorageTitle);
        wizard.setTextResource(R.string.wizardStorageEnumText);
        return a.aa.b;
    }
}
