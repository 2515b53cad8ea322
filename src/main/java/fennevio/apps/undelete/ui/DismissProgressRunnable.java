/*
 * Reports the FileRestoreTask's restore as unsuccessful by passing false and its directory to
 * finishRestore.
 */
package fennevio.apps.undelete.ui;

public final class DismissProgressRunnable implements Runnable
{
	final FileRestoreTask owner;
	public @Override
	void run()
	{
		owner.activity.finishRestore(false, owner.directory);
	}


	DismissProgressRunnable(FileRestoreTask owner)
	{
		this.owner = owner;
	}
}
