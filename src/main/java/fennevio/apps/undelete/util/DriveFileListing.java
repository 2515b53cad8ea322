/*
 * Plain mutable holder: the fields are public and non-final, so any code holding the listing can
 * swap a callback at any time.
 */
package fennevio.apps.undelete.util;

import a.d_2;
import a.e_2;

import com.google.api.services.drive.model.File;

/**
 * Callbacks of a Google Drive step: the resulting file, an error code, and the notice that the
 * step has started. Every callback starts as a shared no-op, so no field is null until reassigned.
 */
public class DriveFileListing {
    /**
     * The wildcards let a callback typed for a supertype of File, or returning a subtype of a.aa,
     * be assigned.
     */
    public e_2<? super File, ? extends a.aa> successCallback = FileSink.INSTANCE;
    public e_2<? super Integer, ? extends a.aa> errorCallback = IntegerSink.INSTANCE;
    public d_2<? extends a.aa> cancelCallback = NoDriveCancelAction.INSTANCE;

    public DriveFileListing() {}
}
