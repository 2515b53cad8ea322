/*
 * Fills a DriveFileListing with its two outcomes: FileListHandler for the listed folder and
 * RestoreErrorHandler for an error code. Both keep this object, so they read activity, fileName
 * and files when they run.
 */
package fennevio.apps.undelete.ui;

import a.a_2;
import a.aa;
import a.c.a.b;

import fennevio.apps.undelete.util.DriveFileListing;

import java.util.List;

final class RestoreSetupCallback extends b<DriveFileListing, aa> implements a_2<DriveFileListing, aa> {
    final List files;
    final String fileName;
    final ScanActivity activity;

    RestoreSetupCallback(ScanActivity activity, String fileName, List files) {
        super();
        this.activity = activity;
        this.fileName = fileName;
        this.files = files;
    }

    @Override
    public aa a(final DriveFileListing listing) {
        listing.successCallback = new FileListHandler(this);
        listing.errorCallback = new RestoreErrorHandler(this);
        return aa.b;
    }
}
