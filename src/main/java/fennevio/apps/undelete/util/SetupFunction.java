/*
 * Configures a DriveFileListing by installing a FileResultHandler as its success callback and an
 * ErrorForwarder as its error callback. Both are built with this object, through which
 * FileResultHandler reaches syncer, target and files.
 */
package fennevio.apps.undelete.util;

import java.util.List;

import tiny.lib.sync.DriveService;

final class SetupFunction extends a.c.a.b<DriveFileListing, a.aa> implements a.a_2<DriveFileListing, a.aa> {

    @Override
    public a.aa a(DriveFileListing $receiver) {
        $receiver.successCallback = new FileResultHandler(this);
        $receiver.errorCallback = new ErrorForwarder(this);
        return a.aa.b;
    }

    SetupFunction(DriveService syncer, DriveFileListing target, List files) {
        super();
        this.syncer = syncer;
        this.target = target;
        this.files = files;
    }

    final DriveService syncer;

    final DriveFileListing target;

    final List files;
}
