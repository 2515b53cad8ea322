/*
 * Stops every data source a FileScanner opened by cancelling its fast scan, then its deep scan,
 * then calling onDeadObject, and returns a.aa.b.
 */
package fennevio.apps.undelete.util;

import a.d_2;

import fennevio.apps.undelete.storage.DataSource;

public final class CloseFileSystemsTask extends a.c.a.c<a.aa> implements d_2<a.aa> {
    final FileScanner scanner;

    public CloseFileSystemsTask(FileScanner fileScanner) {
        super();
        this.scanner = fileScanner;
    }

    @Override
    public final Object a() {
        for (DataSource source : FileScanner.access$getOpenedSources(this.scanner)) {
            // An exception skips the rest of that source's calls, and the loop moves on to the
            // next source.
            try {
                source.cancelFastScan();
                source.cancelDeepScan();
                source.onDeadObject();
            }
            catch (Exception exception) {
                // failures while closing are ignored
            }
        }
        return a.aa.b;
    }
}
