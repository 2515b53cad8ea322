/*
 * Adds a stream supplier, a progress callback and a size supplier to CallbackHolder, each given a
 * shared default by the constructor so none starts null.
 */
package fennevio.apps.undelete.util;

import a.d_2;

import java.io.InputStream;

public final class SyncSettings extends CallbackHolder {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(SyncSettings.class);

    public d_2<? extends InputStream> streamSupplier;

    a.f<? super Long, ? super Long, ? extends a.aa> progressCallback;
    public d_2<? extends Long> sizeSupplier;

    public SyncSettings() {
        streamSupplier = (d_2) NoDropboxUploadStream.INSTANCE;
        progressCallback = (a.f<Long, Long, a.aa>) NoOpLongBiFunction.INSTANCE;
        sizeSupplier = (d_2<Long>) ZeroLongSupplier.INSTANCE;
    }
}
