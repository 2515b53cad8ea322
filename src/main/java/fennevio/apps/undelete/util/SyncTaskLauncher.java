/*
 * Starts a Drive sync for a list of names. syncPath keeps the non-empty strings from what a.m.c
 * returns for the path and "/", then calls syncFiles with a null parent. syncFiles builds a title
 * from the list, configures a fresh DriveFileListing through SetupFunction, and requests the
 * folder listing with a FileSearchCallback.
 */
package fennevio.apps.undelete.util;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.sync.DriveService;

public final class SyncTaskLauncher {


    public static final void syncFiles(DriveService client, List<? extends String> files, String parentId, DriveFileListing holder) {

        final String title = a.m.a(files);

        // SetupFunction receives the caller's holder and configures a fresh holder. All results
        // of the listing go through that new holder.
        a.a_2 setup = new SetupFunction(client, holder, files);
        DriveFileListing newHolder = new DriveFileListing();
        setup.a(newHolder);

        try {
            client.listFiles(parentId, new FileSearchCallback(client, newHolder, parentId, title));
        } catch (Exception e) {
            // A failure to start the listing is reported as ERROR_UPLOAD through the new holder.
            newHolder.errorCallback.a(DriveService.ERROR_UPLOAD);
        }
    }

    public static final void syncPath(DriveService client, String path, a.a_2<? super DriveFileListing, ? extends a.aa> setup) {

        final DriveFileListing holder = new DriveFileListing();
        setup.a(holder);

        final Object[] nodes = (Object[]) a.m.c(path, "/");

        ArrayList<String> list = new ArrayList<String>();

        for (Object name: nodes) {
            if (!a.c.a.d.a((String) name, ""))
                list.add((String) name);
        }

        syncFiles(client, list, null, holder);
    }


}
