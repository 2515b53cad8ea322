/*
 * Turns the activity's directory listing into FSListActivity.FSFileObject entries on the calling
 * thread, then posts one FileAddRunnable per entry to the UI thread. Entries take consecutive
 * numbers from the counter passed to the constructor, and the list passes through a.m.e before any
 * posting happens.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class DirectoryListingTask extends a.c.a.c<a.aa> implements d_2<a.aa> {

    final FSListActivity activity;

    final a.c.a.i counter;

    DirectoryListingTask(FSListActivity displayActivity, a.c.a.i fileCounter) {
        super();
        activity = displayActivity;
        counter = fileCounter;
    }

    @Override
    public final Object a() {
        List localList;
        File localFile = new File(activity.getDirectory());
        // listFiles() returns null when the path is not a readable directory; that case skips both
        // building and posting, so no FileAddRunnable is sent.
        File[] localArray = localFile.listFiles();
        if (localArray != null) {
            File[] localArray2 = localArray;
            ArrayList localArrayList = new ArrayList();
            Collection localCollection = (Collection) localArrayList;
            for (int i = 0; i < localArray2.length; i++) {
                File localFile2 = localArray2[i];
                // counter.a is read before it is incremented: with counter.a at 5 and three files,
                // the objects get 5, 6 and 7, and the counter ends at 8.
                Object localObject = new FSListActivity.FSFileObject(localFile2, counter.a++);
                localCollection.add(localObject);
            }
            localList = (List) localArrayList;
        } else {
            localList = null;
        }

        Iterable iterator;
        if (localList != null) {
            iterator = a.m.e((Iterable) localList);
        } else {
            iterator = null;
        }

        if (iterator != null) {
            Iterator it1 = iterator.iterator();
            while (it1.hasNext()) {
                Object file = it1.next();
                activity.runOnUiThread((Runnable) (new FileAddRunnable((FSListActivity.FSFileObject) file, this)));
            }
        }

        return a.aa.b;
    }

}
