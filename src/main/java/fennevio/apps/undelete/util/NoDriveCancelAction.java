/*
 * Default cancelCallback of DriveFileListing; a() does nothing but return a.aa.b, so one shared
 * INSTANCE serves every listing.
 */
package fennevio.apps.undelete.util;

import a.d_2;

/**
 * Shared stateless supplier that always returns a.aa.b.
 */
final class NoDriveCancelAction extends a.c.a.c<a.aa> implements d_2<a.aa> {

    static final NoDriveCancelAction INSTANCE = new NoDriveCancelAction();

    NoDriveCancelAction() {}

    @Override
    public final a.aa a() {
        return a.aa.b;
    }
}
