/*
 * Sets up the device-list wizard step. It swaps in the device-list layout, installs StorageStep as
 * the creation handler, and installs a DeviceListLoader that points back to this starter as the
 * finish handler that starts enumeration.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class DeviceListStarter extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    final WizardActivity activity;

    DeviceListStarter(WizardActivity wizardActivity) {
        this.activity = wizardActivity;
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setCustomLayout(R.layout.wizard_device_list);
        wizard.onCreate = StorageStep.INSTANCE;
        wizard.onFinish = new DeviceListLoader(this);
        return a.aa.b;
    }
}
