package fennevio.apps.undelete.ui;

public final class HideProgressRunnable2 implements Runnable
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


	HideProgressRunnable2(FileRestoreTask owner, boolean stopped)
	{
		this.owner = owner;
		this.stopped = stopped;
	}
}
