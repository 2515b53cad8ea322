/*
 * Receives Drive listing results: a start notice, the Drive File models found, or an integer error
 * code.
 */
package tiny.lib.sync;

import com.google.api.services.drive.model.File;

import java.util.List;

/**
 * Google Drive listing callback receiver.
 */
public interface FileListCallback {

    /**
     * Posted before the listing is fetched.
     */
    public void onComplete();

    public void onFileList(List<? extends File> files);

    /**
     * The code can be passed to DriveService.errorToStringRes for display text.
     */
    public void onError(int error);

}
