/*
 * Fills a SyncSettings for one file. The stream comes from the file's source and the size from
 * file.getSize(). Cancel passes the file to onError, and errors open a dialog with messages from
 * DropboxManager. Retry calls uploadToDropbox with the same iterator.
 */
package fennevio.apps.undelete.ui;

import a.a_2;
import a.aa;
import a.c.a.b;
import a.e_2;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.util.SyncSettings;

final class FileRestoreSetup extends b<SyncSettings, aa> implements a_2<SyncSettings, aa> {
    final FileObject file;
    final String fileName;
    final ScanActivity activity;
    final PushbackIterator iterator;
    final e_2 onSuccess;
    final e_2 onError;

    FileRestoreSetup(ScanActivity activity, PushbackIterator iterator, FileObject file, String fileName, e_2 onSuccess, e_2 onError) {
        super();
        this.activity = activity;
        this.iterator = iterator;
        this.file = file;
        this.fileName = fileName;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    /**
     * Every handler keeps this object rather than copies of its fields, so it reads file, iterator
     * and the callbacks at the time it runs.
     */
    @Override
    public aa a(final SyncSettings settings) {
        settings.streamSupplier = new FileInfoSupplier(this);
        settings.sizeSupplier = new FileSizeSupplier(this);
        settings.cancelCallback = new CancelActionRunnable(this);
        settings.errorCallback = new WizardErrorHandler(this);
        settings.retryCallback = new WizardRetryAction(this);
        return aa.b;
    }
}
