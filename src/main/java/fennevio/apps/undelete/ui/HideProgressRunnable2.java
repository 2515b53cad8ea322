package fennevio.apps.undelete.ui;

public final class HideProgressRunnable2 implements Runnable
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


	HideProgressRunnable2(FileRestoreTask owner, boolean stopped)
	{
		this.owner = owner;
		this.stopped = stopped;
	}
}
