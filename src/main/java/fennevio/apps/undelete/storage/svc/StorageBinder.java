/*
 * Service-side implementation of the storage interface, running in the process that
 * StorageServiceRunner starts. getVolumes lists block-device mounts from /proc/mounts. openVolume
 * picks a file system reader for a volume and wraps it in the matching handler, falling back to
 * the generic reader. shutdown ends the hosting process.
 */
package fennevio.apps.undelete.storage.svc;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.storage.ext.ExtFileSystem;
import fennevio.apps.undelete.storage.ext.ExtVolumeHandler;
import fennevio.apps.undelete.storage.fat.FatFileSystem;
import fennevio.apps.undelete.storage.fat.FatVolumeHandler;
import fennevio.apps.undelete.storage.generic.GenericFileSystem;
import fennevio.apps.undelete.storage.generic.GenericVolumeHandler;
import fennevio.apps.undelete.storage.scan.BlockReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import tiny.lib.log.Log;

final class StorageBinder extends StorageServiceStub {
	final ServiceWrapper owner;

	StorageBinder(ServiceWrapper service) {
		this.owner = service;
	}

	@Override
	public final int getVersion() {
		// Clients receive this value through StorageServiceManager.getVersion.
		return 1;
	}

	@Override
	public final List<StorageVolume> getVolumes() {
		BufferedReader reader = null;
		List<StorageVolume> result = new ArrayList<StorageVolume>();

		try {
			FileInputStream fis = new FileInputStream(new File("/proc/mounts"));
			reader = new BufferedReader(new InputStreamReader(fis));

			String str = null;
			while ((str = reader.readLine()) != null) {
				// Splits on single whitespace characters, so the fields are device, mount point
				// and type in that order. For "dev mnt ext4 rw 0 0", args[0] is dev, args[1] is
				// mnt and args[2] is ext4.
				String[] args = str.split("\\s");

				if (args.length >= 3) {
					Log.debugFormat("StorageService", "Found volume: %s|%s|%s", new Object[]{args[0], args[1], args[2]});
					// Only entries whose device the native check accepts as a block device become
					// volumes.
					if (GenericFileSystem.isBlockDevice(args[0]))
						result.add(new StorageVolume(args[0], args[1], args[2]));
				} else {
					Log.warnFormat("StorageService", "getVolumes(): found corrupted mount: '%s'", new Object[]{str});
				}
			}
		} catch (IOException e) {
			// A read failure surfaces as an unchecked exception with a localized message rather
			// than as an empty list.
			throw new RuntimeException(owner.packageContext.getString(R.string.no_volumes_found));
		} finally {
			try {
				// Closing the BufferedReader also closes the wrapped stream; failures on close are
				// ignored.
				if (reader != null)
					reader.close();
			} catch (Exception e) {}
		}
		return result;
	}

	@Override
	public final DataSource openVolume(StorageVolume resource) {
		DataSource service = null;
		BlockReader reader = null;

		// Ext is tried first, then FAT. For example, an ext volume whose native open returns null
		// leaves reader null, so the generic branch below runs.
		if (resource.isExt()) {
			Log.debug("StorageService", "openFileSystem(): using ext block device support");

			reader = ExtFileSystem.open(resource.getLabel());
			if (reader != null)
				service = new ExtVolumeHandler(owner.packageContext, reader, resource);
			else
				Log.debug("StorageService", "openFileSystem(): falling to generic block device support");
		} else if (resource.isFat()) {
			Log.debug("StorageService", "openFileSystem(): using fat block device support");

			reader = FatFileSystem.open(resource.getLabel());
			if (reader != null)
				service = new FatVolumeHandler(owner.packageContext, reader, resource);
			else
				Log.debug("StorageService", "openFileSystem(): falling to generic block device support");
		}

		if (reader == null) {
			Log.debug("StorageService", "openFileSystem(): using generic block device support");

			reader = GenericFileSystem.open(resource.getLabel());
			Log.debugFormat("StorageService", "openFileSystem() got fs: %s", new Object[]{reader});
			// If the generic open also fails, service stays null and null is returned to the
			// caller.
			if (reader != null)
				service = new GenericVolumeHandler(owner.packageContext, reader, resource);
		}

		return service;
	}

	@Override
	public final void shutdown() {
		// Kills this process outright, so the caller may not receive a normal reply.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
