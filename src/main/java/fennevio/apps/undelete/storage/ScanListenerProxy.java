/*
 * Sends scan events to a listener in another process as one-way Binder transactions with codes 1
 * to 5: messages, progress, found files and their block lists. Each method writes the interface
 * token and then its arguments in a fixed order, and any FileObject is preceded by a 1 or 0
 * presence flag. No reply parcel is passed, so nothing is read back. onProgress declares
 * RemoteException; the other four pass failures through rethrowUnchecked, so undeclared checked
 * exceptions still reach the caller.
 */
package fennevio.apps.undelete.storage;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of "fennevio.apps.undelete.storage.IScanListener". Every call is FLAG_ONEWAY, so the
 * caller does not wait for the listener and no reply or remote exception comes back.
 */
final class ScanListenerProxy implements IScanListener {
    /**
     * The target of every transaction, also returned by asBinder.
     */
    private IBinder binder;

    ScanListenerProxy(IBinder remote) {
        binder = remote;
    }

    public IBinder asBinder() {
        return binder;
    }

    /**
     * type is written before the text; FileScanner sends type 2 with its failed-journal message.
     */
    @Override
    public void onMessage(int type, String message) {
        try {
            final Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("fennevio.apps.undelete.storage.IScanListener");
                data.writeInt(type);
                data.writeString(message);
                binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * percent arrives either as -1 or as hundredths of a percent from 0 to 10000, as FileScanner
     * computes it, and is passed on unchanged.
     */
    @Override
    public void onProgress(int percent, String message) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IScanListener");
            data.writeInt(percent);
            data.writeString(message);
            binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /**
     * A null value is sent as a lone 0 flag, so the receiver must check the flag before reading a
     * FileObject.
     */
    @Override
    public void onFileFound(FileObject value) {
        try {
            final Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("fennevio.apps.undelete.storage.IScanListener");
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                binder.transact(3, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The whole blocks array is written even when only its first blocksLen entries hold data.
     * FileScanner reuses one 10000-entry buffer, so after a short last chunk the tail holds stale
     * values and only blocksLen tells the receiver how many entries count. extentLen is the file's
     * full block count.
     */
    @Override
    public void onFileBlocks(FileObject object, int extentLen, long[] blocks, int blocksLen) {
        try {
            final Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("fennevio.apps.undelete.storage.IScanListener");
                if (object != null) {
                    data.writeInt(1);
                    object.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeInt(extentLen);
                data.writeLongArray(blocks);
                data.writeInt(blocksLen);
                binder.transact(4, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * extentIndex is where this chunk starts in the file's block list, for example 10000 for the
     * second chunk.
     */
    @Override
    public void onMoreFileBlocks(FileObject object, int extentIndex, long[] blocks, int blocksLen) {
        try {
            final Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("fennevio.apps.undelete.storage.IScanListener");
                if (object != null) {
                    data.writeInt(1);
                    object.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeInt(extentIndex);
                data.writeLongArray(blocks);
                data.writeInt(blocksLen);
                binder.transact(5, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Uses the same unchecked-cast rethrow as FileSystemProxy: the throwable leaves unchanged
        // while the compiler sees only a RuntimeException.
        throw (T) thrown;
    }
}
