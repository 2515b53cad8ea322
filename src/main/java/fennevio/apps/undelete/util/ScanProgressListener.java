/*
 * pending carries a multi-part file from onFileBlocks through the following onMoreFileBlocks
 * calls, and the file is sent only once its extents' blocks array is filled, so the receiver never
 * gets a partial map. Messages become progress updates with percent -1, and a failure message also
 * stores a Setting in setting.a.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.ExtentMap;
import fennevio.apps.undelete.storage.FastScanFileObject;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.ScanListenerStub;
import fennevio.apps.undelete.ui.base.Setting;

import tiny.lib.dialog.CallbackRegistration;
import tiny.lib.misc.GlobalHooks;

/**
 * The app's end of a scan: progress goes to the caller's progress function on the main thread, found files to the
 * scanner's handler thread through registration, and a volume that cannot be read turns the
 * scan's result into a failure carrying the message.
 */
final class ScanProgressListener extends ScanListenerStub {
    final FileScanner scanner;
    final a.f<? super Integer, ? super String, ? extends a.aa> progress;
    final CallbackRegistration registration;
    /**
     * onMessage writes a failed Setting into this object's field a.
     */
    final a.c.a.j setting;
    /**
     * A file whose blocks come in several parts, until the last part has arrived.
     */
    private FastScanFileObject pending;

    ScanProgressListener(FileScanner scanner, a.f<? super Integer, ? super String, ? extends a.aa> progress,
                         CallbackRegistration registration, a.c.a.j setting) {
        this.scanner = scanner;
        this.progress = progress;
        this.registration = registration;
        this.setting = setting;
    }

    @Override
    public final void onMessage(int type, String message) {
        if (type == MESSAGE_FAILED) {
            setting.a = new Setting(false, message);
        }
        // Every message, failed or not, also reaches the progress function with percent -1.
        onProgress(-1, message);
    }

    /**
     * The progress function updates views, so it runs on the main thread.
     */
    @Override
    public final void onProgress(final int percent, final String message) {
        // percent and message are final so the posted Runnable captures them; this method returns
        // before progress runs.
        GlobalHooks.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                progress.a(percent, message);
            }
        });
    }

    @Override
    public final void onFileFound(FileObject file) {
        registration.send(file);
    }

    /**
     * The first part of a file with more blocks than fit in one call.
     */
    @Override
    public final void onFileBlocks(FileObject file, int extentLen, long[] blocks, int blocksLen) {
        // Replaces any pending file, so the parts of one file must arrive in order before another
        // file's first part.
        pending = (FastScanFileObject) file;
        pending.extents = new ExtentMap(extentLen);
        onMoreFileBlocks(file, 0, blocks, blocksLen);
    }

    @Override
    public final void onMoreFileBlocks(FileObject file, int extentIndex, long[] blocks, int blocksLen) {
        final FastScanFileObject node = pending;
        // Copies this part into the blocks array starting at extentIndex; the file argument is not
        // read, the pending one is.
        System.arraycopy(blocks, 0, node.extents.blocks, extentIndex, blocksLen);
        // Complete when this part ends at the array's end, e.g. 10 blocks sent as 6 at index 0,
        // then 4 at index 6: 6+4 = 10 sends the file.
        if (extentIndex + blocksLen == node.extents.blocks.length) {
            // Cleared before sending so the next onFileBlocks starts from nothing.
            pending = null;
            registration.send(node);
        }
    }
}
