/*
 * Finishing handler for the device-list step. It locks Back and Next, marks the step skipped,
 * starts progress and submits a VolumeEnumerationTask to the shared executor.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;
import tiny.lib.dialog.AppContext;

final class DeviceListLoader extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    final DeviceListStarter owner;

    DeviceListLoader(DeviceListStarter deviceListStarter) {
        this.owner = deviceListStarter;
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setNextEnabled(false);
        wizard.setBackEnabled(false);
        WizardController.setSkipped(wizard);
        WizardController.startProgress(wizard);
        // Both flags start false and are shared by reference with the task and with its timeout
        // check.
        a.c.a.g noRootFlag = new a.c.a.g();
        noRootFlag.a = false;
        a.c.a.g successFlag = new a.c.a.g();
        successFlag.a = false;
        AppContext.INSTANCE.executors.submit(new VolumeEnumerationTask(this, wizard, noRootFlag, successFlag));
        return a.aa.b;
    }
}
