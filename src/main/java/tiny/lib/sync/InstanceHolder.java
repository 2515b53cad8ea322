/*
 * Lazy holder idiom: the JVM builds INSTANCE once, on the first use of this class, and guards that
 * initialisation against concurrent first uses.
 */
package tiny.lib.sync;

/**
 * Holds the DriveService instance, created when the holder is first used.
 */
final class InstanceHolder {
    static final DriveService INSTANCE = new DriveService();

    private InstanceHolder() {
    }
}
