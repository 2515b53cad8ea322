/*
 * Client-side entry point to the storage service. It supplies the service name, the runner class
 * that hosts the service, and the way to turn a binder into a StorageService; the inherited
 * getService provides the connection. getVolumes, openVolume and shutdown cast that connection and
 * forward the call.
 */
package fennevio.apps.undelete.storage.svc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.StorageVolume;

import java.util.List;

import tiny.lib.root.SystemServiceStub;

public final class StorageServiceManager extends SystemServiceStub {

	public StorageServiceManager() {
		super(false);
	}

	@Override
	protected final String getServiceName() {
		return "undel_storage_svc";
	}

	@Override
	public final int getVersion(IInterface iinterface) {
		return fetchVersion((StorageService) iinterface);
	}

	@Override
	protected final Class<?> getServiceClass() {
		return StorageServiceRunner.class;
	}

	@Override
	protected final IInterface asInterface(IBinder binder) {
		return StorageServiceStub.asInterface(binder);
	}

	/**
	 * A RemoteException leaves the version at 0 instead of propagating.
	 */
	private static int fetchVersion(StorageService iinterface) {
		int version = 0;

		try {
			version = iinterface.getVersion();
		} catch (RemoteException remoteexception) {}

		return version;
	}

	public static StorageServiceManager getInstance() {
		// StorageServiceHolder's class initialization creates the instance lazily, on the first
		// call here.
		return StorageServiceHolder.instance;
	}

	public final List<StorageVolume> getVolumes() {
		return ((StorageService) getService()).getVolumes();

	}

	public final DataSource openVolume(StorageVolume resource) throws RemoteException {
		return ((StorageService) getService()).openVolume(resource);
	}

	public final void shutdown() {
		// Connects first if no live service exists; a RemoteException from the remote shutdown is
		// ignored.
		if (isServiceAlive() || connectService() != null) {
			try {
				((StorageService) getService()).shutdown();
			} catch (RemoteException remoteexception) {}
		}
	}
}
