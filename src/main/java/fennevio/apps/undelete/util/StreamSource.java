/*
 * A DriveFileListing with an extra public streamSupplier field, preset to
 * NoDriveUploadStream.INSTANCE.
 */
package fennevio.apps.undelete.util;

import a.d_2;

import java.io.InputStream;

public final class StreamSource extends DriveFileListing {

    public d_2<? extends InputStream> streamSupplier = (d_2) NoDriveUploadStream.INSTANCE;

    public StreamSource() {}
}
