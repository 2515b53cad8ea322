package fennevio.apps.undelete.ui;

import a.a_2;
import a.aa;
import a.c.a.b;
import a.e_2;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.util.StreamSource;

/**
 * Configures a StreamSource for one file. The stream comes from the file's source, cancel reports
 * file to onError, success continues uploadToDrive with the same iterator, and errors open a dialog.
 */
final class FileRestoreWizardSetup extends b<StreamSource, aa> implements a_2<StreamSource, aa> {
    final e_2 onSuccess;
    final ScanActivity activity;
    final PushbackIterator iterator;
    final e_2 onError;
    final FileObject file;
    final String fileName;

    FileRestoreWizardSetup(ScanActivity activity, e_2 onSuccess, PushbackIterator iterator, e_2 onError, FileObject file, String fileName) {
        super();
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.iterator = iterator;
        this.onError = onError;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public aa a(final StreamSource source) {
        source.streamSupplier = new FileStatsSupplier(this);
        source.cancelCallback = new FileCancelAction(this);
        source.successCallback = new FileRetryAction(this);
        source.errorCallback = new FileErrorHandler(this);
        return aa.b;
    }
}
