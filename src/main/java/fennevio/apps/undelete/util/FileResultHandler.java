/*
 * Handles a Drive File result on behalf of SetupFunction. If the list that a.m.d gives for the
 * parent's files is empty, the File goes to the target's success callback. Otherwise that list,
 * the File's id and the target are handed to SyncTaskLauncher.syncFiles with the parent's syncer.
 */
package fennevio.apps.undelete.util;

import a.e_2;

import com.google.api.services.drive.model.File;

import java.util.Collection;
import java.util.List;

final class FileResultHandler extends a.c.a.c<a.aa> implements e_2<File, a.aa> {

    @Override
    public a.aa a(File p1) {
        if (a.m.d((Collection) parent.files).isEmpty())
            parent.target.successCallback.a(p1);
        else {
            final List list = a.m.d((Collection) parent.files);
            final String id = p1.getId();
            if (id == null)
                a.c.a.d.a();
            SyncTaskLauncher.syncFiles(parent.syncer, list, id, parent.target);
        }
        return a.aa.b;
    }

    FileResultHandler(SetupFunction parent) {
        super();
        this.parent = parent;
    }

    final SetupFunction parent;
}
