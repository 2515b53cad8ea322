/*
 * Supplier typed as Void, so null is its only possible result; INSTANCE is shared because the
 * object has no fields.
 */
package fennevio.apps.undelete.util;

import a.d_2;

/**
 * Shared stateless supplier that always returns null.
 */
final class NoDriveUploadStream extends a.c.a.c<Void> implements d_2<Void> {

    static final NoDriveUploadStream INSTANCE = new NoDriveUploadStream();

    NoDriveUploadStream() {}

    @Override
    public final Void a() {
        return null;
    }
}
