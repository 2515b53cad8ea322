/*
 * Builds a new FileScanner on each call to a(); the shared INSTANCE feeds FileScanner's
 * instanceProvider.
 */
package fennevio.apps.undelete.util;

import a.d_2;

final class ScannerFactory extends a.c.a.c<FileScanner> implements d_2<FileScanner> {
    static final ScannerFactory INSTANCE = new ScannerFactory();

    @Override
    public final Object a() {
        return new FileScanner();
    }
}
