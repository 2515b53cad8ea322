/*
 * Implements the receiving half of the IFileSystem binder protocol: a subclass supplies the
 * DataSource methods, and this class decodes each incoming Parcel into a call on them. asInterface
 * chooses between the local object and a FileSystemProxy, so callers in the same process skip
 * marshalling. Every transaction checks the interface token, reads its arguments in the order the
 * proxy wrote them, calls the method, then writes a no-exception header before any result. Both
 * sides must agree on the codes and the field order, or the reads go out of step.
 */
package fennevio.apps.undelete.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Server side of "fennevio.apps.undelete.storage.IFileSystem": unpacks the transactions that
 * FileSystemProxy sends (codes 1 to 13, arguments in the same order) and calls the DataSource
 * methods of the subclass.
 */
public abstract class BinderProxies extends Binder implements DataSource {
    static final String DESCRIPTOR = "fennevio.apps.undelete.storage.IFileSystem";

    public BinderProxies() {
        // Registering the descriptor is what lets queryLocalInterface in asInterface return this
        // object within the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The local object itself when the binder lives in this process, a FileSystemProxy otherwise.
     */
    public static DataSource asInterface(IBinder binder) {
        if (binder == null) {
            // A null binder gives a null DataSource rather than a proxy around nothing.
            return null;
        }
        final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DataSource) {
            return (DataSource) local;
        }
        // Any binder with no local DataSource under this descriptor is wrapped in a
        // FileSystemProxy.
        return new FileSystemProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                // Answers the framework's descriptor query without enforcing the token, because
                // that query carries none.
                reply.writeString(DESCRIPTOR);
                return true;

            case 1:
                // enforceInterface throws SecurityException when the caller's token is not this
                // descriptor, so a mismatched client never reaches the DataSource methods.
                data.enforceInterface(DESCRIPTOR);
                // The listener binder becomes an IScanListener again: the local stub itself, or a
                // ScanListenerProxy when it lives in another process.
                runFastScan(ScanListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;

            case 2: {
                data.enforceInterface(DESCRIPTOR);
                // Read before the int because the proxy writes the listener first and the scan
                // mode second.
                final IScanListener listener = ScanListenerStub.asInterface(data.readStrongBinder());
                runDeepScan(listener, data.readInt());
                reply.writeNoException();
                return true;
            }

            case 3:
                data.enforceInterface(DESCRIPTOR);
                cancelFastScan();
                reply.writeNoException();
                return true;

            case 4:
                data.enforceInterface(DESCRIPTOR);
                cancelDeepScan();
                reply.writeNoException();
                return true;

            case 5:
                data.enforceInterface(DESCRIPTOR);
                pause();
                reply.writeNoException();
                return true;

            case 6:
                data.enforceInterface(DESCRIPTOR);
                resume();
                reply.writeNoException();
                return true;

            case 7: {
                data.enforceInterface(DESCRIPTOR);
                final boolean paused = isPaused();
                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false; cases 8 and 9 do the same.
                reply.writeInt(paused ? 1 : 0);
                return true;
            }

            case 8: {
                data.enforceInterface(DESCRIPTOR);
                final long blockNum = data.readLong();
                // Only the buffer length comes over; -1 stands for a null buffer.
                final int length = data.readInt();
                // With length 4096, readBlock fills a new 4096-byte array, which is sent back
                // after the result flag. A negative length passes null on, and writeByteArray then
                // writes a null array.
                final byte[] block = length < 0 ? null : new byte[length];
                final boolean result = readBlock(blockNum, block);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                // The order, flag first and then array, has to match the reads on the proxy side.
                reply.writeByteArray(block);
                return true;
            }

            case 9: {
                data.enforceInterface(DESCRIPTOR);
                final boolean result = hasData(data.readLong());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case 10: {
                data.enforceInterface(DESCRIPTOR);
                final long result = getTotalBlocks();
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }

            case 11: {
                data.enforceInterface(DESCRIPTOR);
                final int result = getBlockSize();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 12: {
                data.enforceInterface(DESCRIPTOR);
                final StorageVolume volume = getVolume();
                reply.writeNoException();
                // A leading 1 or 0 marks whether a volume follows, the same null marker
                // ScanListenerStub reads before a file.
                if (volume != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells the volume it is being written as a
                    // return value.
                    volume.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case 13:
                data.enforceInterface(DESCRIPTOR);
                onDeadObject();
                reply.writeNoException();
                return true;
        }
        // Other codes fall through to Binder's own handling, which returns false for codes it does
        // not know.
        return super.onTransact(code, data, reply, flags);
    }
}
