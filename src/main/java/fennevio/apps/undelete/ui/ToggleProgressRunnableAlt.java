package fennevio.apps.undelete.ui;

public final class ToggleProgressRunnableAlt implements Runnable
{
	final FileRestoreTask owner;
	final boolean stopped;
	public @Override
	void run()
	{
		// The restore result is reported only when no stop was requested. The panel is removed either way.
		if(!stopped)
			owner.activity.finishRestore(owner.restored, owner.directory);
		ScanActivity.progressLayout(owner.activity).removeView(ScanActivity.progressPanel(owner.activity).view);
	}


	ToggleProgressRunnableAlt(FileRestoreTask owner, boolean stopped)
	{
		this.owner = owner;
		this.stopped = stopped;
	}
}
