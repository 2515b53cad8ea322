/*
 * Typed Void, so returning null is the only result it can give; with no state, one INSTANCE covers
 * all uses.
 */
package fennevio.apps.undelete.util;

import a.d_2;

/**
 * Shared supplier that always yields null. It is SyncSettings' default stream source.
 */
final class NoDropboxUploadStream extends a.c.a.c<Void> implements d_2<Void> {

    static final NoDropboxUploadStream INSTANCE = new NoDropboxUploadStream();

    @Override
    public final Void a() {
        return null;
    }
}
