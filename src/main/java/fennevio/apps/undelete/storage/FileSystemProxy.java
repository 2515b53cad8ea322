/*
 * Forwards storage scan requests, block reads and pause control to another process over Binder.
 * Each method obtains a request and a reply Parcel, writes the interface token and then its
 * arguments, and sends a transaction with that method's code. It then lets reply.readException
 * rethrow any exception raised on the far side, decodes the result, and recycles both parcels in
 * finally. Scan listeners travel as Binder objects, so the far side can call back into them. The
 * three methods that do not declare RemoteException pass failures through rethrowUnchecked, so
 * callers still receive the original exception.
 */
package fennevio.apps.undelete.storage;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the Binder interface "fennevio.apps.undelete.storage.IFileSystem". Each method
 * sends a fixed transaction code (1 to 13) with its arguments in a fixed order, and the receiving
 * side must use the same codes and order.
 */
final class FileSystemProxy implements DataSource {
    /**
     * The remote object that every transaction goes to; asBinder hands back this same reference.
     */
    private IBinder binder;

    FileSystemProxy(IBinder b) {
        this.binder = b;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * A null listener is sent as a null Binder. The transaction is not one-way, so the caller
     * waits for the far side's reply.
     */
    @Override
    public void runFastScan(IScanListener listener) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            data.writeStrongBinder((listener != null ? listener.asBinder() : null));
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * scanMode is written after the listener as a plain int, and the receiver must read the two in
     * this order.
     */
    @Override
    public void runDeepScan(IScanListener listener, int scanMode) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            data.writeStrongBinder((listener != null ? listener.asBinder() : null));
            data.writeInt(scanMode);
            binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Carries only the token; codes 3 and 4 are what tell the fast cancel apart from the deep
     * cancel.
     */
    @Override
    public void cancelFastScan() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            binder.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void cancelDeepScan() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            binder.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Declared without RemoteException, so the Binder call sits in a try that hands any Throwable
     * to rethrowUnchecked, which throws it unchanged.
     */
    @Override
    public void pause() {
        try {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
                binder.transact(5, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void resume() {
        try {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
                binder.transact(6, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The far side answers with an int, and any nonzero value reads as true.
     */
    @Override
    public boolean isPaused() {
        try {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
                binder.transact(7, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Sends the block number, then the buffer length (or -1 when block is null), so the far side
     * knows how many bytes to return. The reply holds a success int followed by a byte array.
     * Parcel.readByteArray copies that array into block, so block must have the same length as the
     * array sent back.
     */
    @Override
    public boolean readBlock(long blockNum, byte[] block) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            data.writeLong(blockNum);
            if (block == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(block.length);
            }
            binder.transact(8, data, reply, 0);
            reply.readException();
            final boolean result = reply.readInt() != 0;
            reply.readByteArray(block);
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The boolean answer comes back as an int, where zero means false.
     */
    @Override
    public boolean hasData(long blockNum) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            data.writeLong(blockNum);
            binder.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public long getTotalBlocks() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            binder.transact(10, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getBlockSize() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            binder.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * A leading int of 0 marks a null volume. Otherwise the StorageVolume fields follow, and
     * StorageVolumeCreator reads them in their written order.
     */
    @Override
    public StorageVolume getVolume() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            binder.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? StorageVolume.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends code 13 with only the token; a failure on the far side comes back through
     * readException.
     */
    @Override
    public void onDeadObject() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("fennevio.apps.undelete.storage.IFileSystem");
            binder.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts the throw
        // without a throws clause. The cast is unchecked at run time, so the original Throwable
        // leaves unchanged. The RuntimeException return type lets callers write "throw
        // rethrowUnchecked(...)", which ends that path for the compiler.
        throw (T) thrown;
    }
}
