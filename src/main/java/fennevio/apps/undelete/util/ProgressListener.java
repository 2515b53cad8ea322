/*
 * Passes each (bytes, total) pair it receives through a(...) unchanged to the owning SyncSettings'
 * progressCallback.
 */
package fennevio.apps.undelete.util;

public final class ProgressListener extends com.dropbox.client2.i {

    final SyncSettings owner;

    @Override
    public final void a(long bytes, long total) {
        owner.progressCallback.a(bytes, total);
    }

    public ProgressListener(SyncSettings owner) {
        super();
        this.owner = owner;
    }
}
