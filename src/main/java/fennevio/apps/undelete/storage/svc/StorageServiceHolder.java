/*
 * Holds the single StorageServiceManager, created when this class is first loaded.
 */
package fennevio.apps.undelete.storage.svc;

final class StorageServiceHolder {
	static StorageServiceManager instance;

	private StorageServiceHolder() {}

	static {
		instance = new StorageServiceManager();
	}
}
