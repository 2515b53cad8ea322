package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.e_2;

import com.google.api.services.drive.model.File;

/**
 * Installed as the success callback. The uploaded Drive File is ignored and uploadToDrive continues
 * with the same iterator.
 */
final class FileRetryAction extends c<aa> implements e_2<File, aa> {
    final FileRestoreWizardSetup parent;

    FileRetryAction(FileRestoreWizardSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a(final File file) {
        this.parent.activity.uploadToDrive(this.parent.iterator, this.parent.fileName, this.parent.onError, this.parent.onSuccess);
        return aa.b;
    }
}
