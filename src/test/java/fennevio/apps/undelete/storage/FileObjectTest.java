/*
 * Robolectric tests of FileObject subclasses: a parcel round trip read back through the base
 * CREATOR, type lookup and file naming that do not depend on the default locale, and the MIME type
 * of an unnamed file.
 */
package fennevio.apps.undelete.storage;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import fennevio.apps.undelete.storage.scan.ScanStatus;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file objects as the scan sends them between the service and the app, and as a share names them. */
@RunWith(RobolectricTestRunner.class)
public class FileObjectTest {

    @Test
    public void anEmptyExtentListParcelsLikeNoneAndTheFieldsAfterItStay() {
        FastScanFileObject file = new FastScanFileObject();
        file.status = ScanStatus.Success;
        // An extent list with no entries; the test checks that name and size, written after it,
        // still read back.
        file.extents = new ExtentMap(0);
        file.name = "photo.jpg";
        file.size = 30000;

        Parcel parcel = Parcel.obtain();
        file.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing left the position at the end.
        parcel.setDataPosition(0);
        FileObject read = FileObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("photo.jpg", read.name);
        assertEquals(30000, read.size);
    }

    @Test
    public void typesAndExtensionsDoNotFollowTheDevicesLocale() {
        Locale locale = Locale.getDefault();
        // Turkish is the locale where upper-casing i gives a dotted capital I, so a case
        // conversion that follows the locale would break the lookup of gif.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(FileType.GIF, FileType.fromFileName("animation.gif"));
            DeepScanFileObject found = new DeepScanFileObject((byte) 0);
            found.type = FileType.GIF;
            found.offset = 4096;
            // The name joins the offset and the type's extension: offset 4096 and GIF give
            // restored_file_4096.gif.
            assertEquals("restored_file_4096.gif", found.getFileName());
            assertEquals("image/gif", found.getMimeType());
        } finally {
            // Restores the default so later tests in the same JVM run under their own locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aFileWithoutANameIsSharedAsBytes() {
        assertEquals("application/octet-stream", new FastScanFileObject().getMimeType());
    }
}
