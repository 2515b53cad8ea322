/*
 * Declares the calls the app makes on an opened volume across processes. Each method's position
 * here matches its transaction code in BinderProxies, from runFastScan as 1 to onDeadObject as 13.
 */
package fennevio.apps.undelete.storage;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An opened volume, the binder interface "fennevio.apps.undelete.storage.IFileSystem". The root
 * process serves it with scan.FileScanner (through BinderProxies); the app reaches it through
 * FileSystemProxy.
 */
public interface DataSource extends IInterface {
    void runFastScan(IScanListener listener) throws RemoteException;

    void runDeepScan(IScanListener listener, int scanMode) throws RemoteException;

    void cancelFastScan() throws RemoteException;

    void cancelDeepScan() throws RemoteException;

    /**
     * pause, resume and isPaused declare no RemoteException, yet across processes they still
     * travel as transactions 5 to 7.
     */
    void pause();

    void resume();

    boolean isPaused();

    /**
     * Only block's length crosses the binder; the filled bytes come back in the reply.
     */
    boolean readBlock(long blockNum, byte[] block) throws RemoteException;

    boolean hasData(long blockNum) throws RemoteException;

    long getTotalBlocks() throws RemoteException;

    int getBlockSize() throws RemoteException;

    StorageVolume getVolume() throws RemoteException;

    void onDeadObject() throws RemoteException;
}
