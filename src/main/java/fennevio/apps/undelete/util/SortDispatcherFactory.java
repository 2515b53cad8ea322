/*
 * Supplier that, each time a() runs, registers a new SortUpdater with the scanner's handler under
 * id 1 and returns the resulting registration.
 */
package fennevio.apps.undelete.util;

import a.d_2;

import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;

import tiny.lib.dialog.CallbackRegistration;

/**
 * Builds the scanner's re-sort channel: a comparator sent through it is applied on the scanner's
 * handler thread.
 */
final class SortDispatcherFactory extends a.c.a.c<CallbackRegistration<Comparator<FileObject>>>
        implements d_2<CallbackRegistration<Comparator<FileObject>>> {
    final FileScanner scanner;

    SortDispatcherFactory(FileScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final CallbackRegistration<Comparator<FileObject>> a() {
        // Every call makes a new registration, so callers keep and reuse the one returned.
        return FileScanner.access$getHandler(scanner).register(1, new SortUpdater(scanner));
    }
}
