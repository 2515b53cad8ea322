/*
 * Obtains a FileScanner through FileScanner's instanceProvider, read with the "inst" descriptor,
 * and on release closes the sources that scanner opened.
 */
package fennevio.apps.undelete.util;

public final class ScannerHolder {
    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(ScannerHolder.class);
    private static final a.v[] descriptors = {new a.w("inst")};

    public final FileScanner getScanner() {
        return (FileScanner) FileScanner.access$getInstanceProvider$cp().a(this, ScannerHolder.descriptors[0]);
    }

    /**
     * Stops and closes the file systems the scanner opened.
     */
    public final void release() {
        // a() runs here on the calling thread, and its return value is dropped.
        new CloseFileSystemsTask(getScanner()).a();
    }

    private ScannerHolder() {
    }

    public static final ScannerHolder create() {
        return new ScannerHolder();
    }

}
