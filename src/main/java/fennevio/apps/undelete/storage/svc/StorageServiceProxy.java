/*
 * Client-side Binder proxy for StorageService. Each method writes the interface token and its
 * arguments into a Parcel, sends a transaction code, rethrows any remote exception through
 * readException, then reads the result. The codes are FIRST_CALL_TRANSACTION plus 0 to 3 for
 * getVersion, getVolumes, openVolume and shutdown, and the receiving side must use the same codes
 * and token.
 */
package fennevio.apps.undelete.storage.svc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import fennevio.apps.undelete.storage.BinderProxies;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.StorageVolume;

import java.util.List;

final class StorageServiceProxy implements StorageService {

	private IBinder remote;

	StorageServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final int getVersion() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("fennevio.apps.undelete.storage.svc.IStorageService");
			remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			// Both parcels go back to the pool on every path, including exceptions.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final List<StorageVolume> getVolumes() {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("fennevio.apps.undelete.storage.svc.IStorageService");
			remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
			reply.readException();
			return reply.createTypedArrayList(StorageVolume.CREATOR);
		} catch (RemoteException e) {
			// RemoteException is checked, but getVolumes does not declare it, so sneakyThrow
			// rethrows it unchanged. The throw keyword only satisfies the compiler, since
			// sneakyThrow never returns.
			throw sneakyThrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final DataSource openVolume(StorageVolume resource) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("fennevio.apps.undelete.storage.svc.IStorageService");
			// A flag int comes before the volume: 1 followed by its parcel fields, or 0 for null,
			// so the receiver knows whether a volume follows.
			if (resource != null) {
				data.writeInt(1);
				resource.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
			reply.readException();
			// The reply carries a binder, which BinderProxies turns into a DataSource.
			return BinderProxies.asInterface(reply.readStrongBinder());
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void shutdown() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("fennevio.apps.undelete.storage.svc.IStorageService");
			remote.transact(IBinder.FIRST_CALL_TRANSACTION + 3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
