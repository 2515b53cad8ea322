/*
 * Entry point for the storage service process. onMain sets up logging, loads the native libraries,
 * then hands over to SystemServiceRunner, which creates a ServiceWrapper through createService.
 * Releasing the service kills the process.
 */
package fennevio.apps.undelete.storage.svc;

import android.app.Service;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import tiny.lib.log.Log;
import tiny.lib.root.SystemServiceRunner;

public class StorageServiceRunner extends SystemServiceRunner {

	@Override
	protected final void releaseService() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected final Service createService(Context context) {
		return new ServiceWrapper(context, getPackageContext());
	}

	@Override
	protected final String getServiceName() {
		// StorageServiceManager.getServiceName returns the same name.
		return "undel_storage_svc";
	}

	@Override
	public boolean onMain(String[] args) {
		Log.tag = "Undeleter";
		Log.setLevel(20);

		// The libraries load before super.onMain, so the native methods of the file system readers
		// can resolve once the service starts taking calls.
		loadLibrary("ext2_uuid_c");
		loadLibrary("ext2_blkid_c");
		loadLibrary("ext2_e2p_c");
		loadLibrary("ext2_com_err_c");
		loadLibrary("ext2fs_c");
		loadLibrary("diskio");

		return super.onMain(args);
	}

	@Override
	protected final IInterface toInterface(IBinder service) {
		return StorageServiceStub.asInterface(service);
	}
}
