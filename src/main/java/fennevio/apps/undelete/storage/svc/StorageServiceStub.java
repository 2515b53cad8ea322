/*
 * Server side of the storage service binder. The constructor registers the object under DESCRIPTOR
 * so that asInterface can hand back the local object within one process; across processes it wraps
 * the binder in a StorageServiceProxy. onTransact unpacks each call, runs the matching
 * StorageService method and writes the reply in the order the proxy reads it.
 */
package fennevio.apps.undelete.storage.svc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.StorageVolume;

/**
 * Server side of "fennevio.apps.undelete.storage.svc.IStorageService": unpacks the transactions
 * that StorageServiceProxy sends (FIRST_CALL_TRANSACTION + 0 to 3).
 */
public abstract class StorageServiceStub extends Binder implements StorageService {
	static final String DESCRIPTOR = "fennevio.apps.undelete.storage.svc.IStorageService";

	public StorageServiceStub() {
		// Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
		// object.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The local service itself when it lives in this process, a StorageServiceProxy otherwise.
	 */
	public static StorageService asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof StorageService)
			return (StorageService) local;
		return new StorageServiceProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			// Answers the interface query with the descriptor.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;

			case FIRST_CALL_TRANSACTION: {
				// Rejects a parcel that does not start with the same interface token.
				data.enforceInterface(DESCRIPTOR);
				int version = getVersion();
				// A no-exception marker goes before the result so that the caller's exception
				// check passes before it reads the value.
				reply.writeNoException();
				reply.writeInt(version);
				return true;
			}

			case FIRST_CALL_TRANSACTION + 1: {
				data.enforceInterface(DESCRIPTOR);
				java.util.List<StorageVolume> volumes = getVolumes();
				reply.writeNoException();
				reply.writeTypedList(volumes);
				return true;
			}

			case FIRST_CALL_TRANSACTION + 2: {
				data.enforceInterface(DESCRIPTOR);
				// A leading int flags a volume; zero passes null to openVolume.
				StorageVolume volume = data.readInt() != 0 ? StorageVolume.CREATOR.createFromParcel(data) : null;
				DataSource source = openVolume(volume);
				reply.writeNoException();
				// The DataSource travels as its binder, or as null when none was opened.
				reply.writeStrongBinder(source != null ? source.asBinder() : null);
				return true;
			}

			case FIRST_CALL_TRANSACTION + 3:
				data.enforceInterface(DESCRIPTOR);
				shutdown();
				reply.writeNoException();
				return true;
		}
		// Codes outside 0 to 3 fall through to the Binder default.
		return super.onTransact(code, data, reply, flags);
	}
}
