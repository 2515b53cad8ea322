/*
 * Carries a folder's Drive file list to the thread that runs it, where run hands that same list,
 * not a copy, to the notifier's listener through onFileList.
 */
package tiny.lib.sync;

import com.google.api.services.drive.model.File;

import java.util.List;

/**
 * Passes the files of a folder to the listener.
 */
final class FolderListResultTask implements Runnable {
    private final CallbackNotifier notifier;
    private final List<File> files;

    FolderListResultTask(CallbackNotifier notifier, List<File> files) {
        this.notifier = notifier;
        this.files = files;
    }

    @Override
    public final void run() {
        notifier.listener.onFileList(files);
    }
}
