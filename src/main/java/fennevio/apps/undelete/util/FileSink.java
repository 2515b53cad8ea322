/*
 * Shared do-nothing callback: it takes a Drive File, ignores it and returns a.aa.b.
 */
package fennevio.apps.undelete.util;

import a.e_2;

import com.google.api.services.drive.model.File;

final class FileSink extends a.c.a.c<a.aa> implements e_2<File, a.aa> {

    static final FileSink INSTANCE = new FileSink();

    FileSink() {}

    @Override
    public final a.aa a(File p1) {
        return a.aa.b;
    }
}
