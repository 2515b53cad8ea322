/*
 * Class initialisation, which runs once on first access to INSTANCE, makes the single
 * DropboxManager.
 */
package tiny.lib.sync;

/**
 * Holds the DropboxManager instance, created when the holder is first used.
 */
final class DropboxManagerHolder {
    static final DropboxManager INSTANCE = new DropboxManager();

    private DropboxManagerHolder() {
    }
}
