/*
 * Background task that releases FileScanner.holder first and then shuts down the storage service.
 * The shared instance holds no state of its own.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import fennevio.apps.undelete.util.FileScanner;

final class ShutdownTask extends a.c.a.c
        implements d_2 {
    ShutdownTask() {
        super();
    }

    @Override
    public final Object a() {
        FileScanner.holder.release();
        FileScanner.getStorageService().shutdown();
        return a.aa.b;
    }

    static final ShutdownTask INSTANCE = new ShutdownTask();
}
