/*
 * Receives the outcome of DriveService.updateFile, carried inside a StreamRequest.
 */
package tiny.lib.sync;

import com.google.api.services.drive.model.File;

/**
 * Drive request callback receiver.
 *
 */
public interface FileCallback {

    public void onSuccess(File meta);

    public void onError(int error);

}
