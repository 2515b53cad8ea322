/*
 * Carries scan results from the root process back to the app: messages and progress, each found
 * file, and the block lists that locate its data.
 */
package fennevio.apps.undelete.storage;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Scan callbacks from the root process to the app, the one-way binder interface
 * "fennevio.apps.undelete.storage.IScanListener". The app implements it with ScanListenerStub; the
 * root process calls it through ScanListenerProxy.
 */
public interface IScanListener extends IInterface {
    /**
     * onMessage type of a volume that cannot be read at all.
     */
    int MESSAGE_FAILED = 1;

    void onMessage(int type, String message);

    void onProgress(int percent, String message) throws RemoteException;

    void onFileFound(FileObject file);

    /**
     * The block count travels next to the array, and ScanListenerStub passes both on unchanged.
     */
    void onFileBlocks(FileObject file, int extentLen, long[] blocks, int blocksLen);

    void onMoreFileBlocks(FileObject file, int extentIndex, long[] blocks, int blocksLen);
}
