/*
 * Decodes listener transactions into IScanListener calls on the subclass, and asInterface gives
 * root-side code either the local object or a proxy. No case writes a reply, because the callbacks
 * are one-way and the sender does not wait for them. Each case reads its fields in exactly the
 * order the proxy wrote them, and a FileObject arrives behind a 0/1 null marker.
 */
package fennevio.apps.undelete.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of "fennevio.apps.undelete.storage.IScanListener", extended by the app's scan
 * listener: unpacks the one-way transactions that ScanListenerProxy sends (codes 1 to 5).
 */
public abstract class ScanListenerStub extends Binder implements IScanListener {
    static final String DESCRIPTOR = "fennevio.apps.undelete.storage.IScanListener";

    public ScanListenerStub() {
        // Registering the descriptor lets asInterface hand back this object itself when the
        // listener is in the same process, so calls skip the Parcel.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The local listener itself when it lives in this process, a ScanListenerProxy otherwise.
     */
    static IScanListener asInterface(IBinder binder) {
        // A null binder gives a null listener, which BinderProxies then passes on to runFastScan
        // or runDeepScan.
        if (binder == null) {
            return null;
        }
        final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IScanListener) {
            return (IScanListener) local;
        }
        return new ScanListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case 1: {
                data.enforceInterface(DESCRIPTOR);
                final int type = data.readInt();
                // The int comes before the string, matching the write order; reading them the
                // other way round would misparse both.
                onMessage(type, data.readString());
                return true;
            }

            case 2: {
                data.enforceInterface(DESCRIPTOR);
                final int percent = data.readInt();
                onProgress(percent, data.readString());
                return true;
            }

            case 3:
                data.enforceInterface(DESCRIPTOR);
                // readFile consumes the null marker and, when the marker is non-zero, the whole
                // FileObject.
                onFileFound(readFile(data));
                return true;

            case 4: {
                data.enforceInterface(DESCRIPTOR);
                final FileObject file = readFile(data);
                final int extentLen = data.readInt();
                // createLongArray reads its own length prefix and gives null for -1, so the
                // trailing int is a separate count, not the array size.
                final long[] blocks = data.createLongArray();
                onFileBlocks(file, extentLen, blocks, data.readInt());
                return true;
            }

            case 5: {
                data.enforceInterface(DESCRIPTOR);
                final FileObject file = readFile(data);
                // Same layout as case 4, except that the int before the array is an extent index
                // rather than an extent length.
                final int extentIndex = data.readInt();
                final long[] blocks = data.createLongArray();
                onMoreFileBlocks(file, extentIndex, blocks, data.readInt());
                return true;
            }
        }
        // Other codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    // A leading 0 stands for a null object.
    private static FileObject readFile(Parcel data) {
        // Pairs with the writer's marker: a 1 is followed by the FileObject's fields, a 0 by
        // nothing.
        return data.readInt() != 0 ? FileObject.CREATOR.createFromParcel(data) : null;
    }
}
