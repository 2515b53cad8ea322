package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.StringResources;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class StorageStep extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
    static final StorageStep INSTANCE = new StorageStep();

    StorageStep() {
    }

    /**
     * Page-shown handler for the storage page. The enumeration text stays until the task swaps in
     * the selection text.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setTitleResource(StringResources.wizardStorageTitle);
        wizard.setTextResource(StringResources.wizardStorageEnumText);
        return a.aa.b;
    }
}
