/*
 * Binder interface of the root storage service: callers read its version, list volumes, open one
 * as a DataSource and shut it down; StorageServiceStub maps these, in this order, to the call
 * codes.
 */
package fennevio.apps.undelete.storage.svc;

import android.os.IInterface;
import android.os.RemoteException;

import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.StorageVolume;

import java.util.List;

/**
 * The root storage service, binder interface "fennevio.apps.undelete.storage.svc.IStorageService":
 * served by StorageBinder, reached through StorageServiceProxy.
 */
public interface StorageService extends IInterface {

	int getVersion() throws RemoteException;

	List<StorageVolume> getVolumes();

	DataSource openVolume(StorageVolume resource) throws RemoteException;

	void shutdown() throws RemoteException;
}
