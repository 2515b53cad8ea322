/*
 * Runnable that, when run, adds its one file object to the adapter of the owning listing task's
 * activity; the file and the owner are fixed at construction.
 */
package fennevio.apps.undelete.ui;

final class FileAddRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        owner.activity.getAdapter().add(file);
    }

    final FSListActivity.FSFileObject file;
    final DirectoryListingTask owner;

    FileAddRunnable(FSListActivity.FSFileObject fslistactivity$fsfileobject, DirectoryListingTask directorylistingtask)
    {
        super();
        file = fslistactivity$fsfileobject;
        owner = directorylistingtask;
    }
}
