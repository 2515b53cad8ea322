package fennevio.apps.undelete.ui;

public final class ToggleProgressRunnable implements Runnable
{
	final FileRestoreTask owner;
	final boolean stopped;
	public @Override
	void run()
	{
		// finishRestore(true) runs only when no stop was requested. The panel is removed either way.
		if(!stopped)
			owner.activity.finishRestore(true, owner.directory);
		ScanActivity.progressLayout(owner.activity).removeView(ScanActivity.progressPanel(owner.activity).view);
	}


	ToggleProgressRunnable(FileRestoreTask owner, boolean stopped)
	{
		this.owner = owner;
		this.stopped = stopped;
	}
}
