/*
 * VolumeEnumerationTask posts this with a 40-second delay as a watchdog. If the task's success
 * flag is still false when it runs, it tries to shut down the storage service and then shows page
 * 6 even if that shutdown throws.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;
import fennevio.apps.undelete.util.FileScanner;

final class EnumerationTimeoutTask implements Runnable {
    final VolumeEnumerationTask owner;

    EnumerationTimeoutTask(VolumeEnumerationTask volumeEnumerationTask) {
        this.owner = volumeEnumerationTask;
    }

    @Override
    public final void run() {
        if (!this.owner.successFlag.a) {
            try {
                FileScanner.holder.getScanner();
                FileScanner.getStorageService().shutdown();
            } catch (Throwable th) {
                // failing to stop the service does not block the error page
            }
            WizardController.showPage(this.owner.wizard, 6);
        }
    }
}
