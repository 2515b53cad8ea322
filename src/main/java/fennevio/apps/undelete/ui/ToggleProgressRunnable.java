package fennevio.apps.undelete.ui;

public final class ToggleProgressRunnable implements Runnable
{
	final FileRestoreTask owner;
	final boolean skipFinish;
	public @Override
	void run()
	{
		// finishRestore(true) is skipped after a requested stop or an already reported failure. The panel
		// is removed either way.
		if(!skipFinish)
			owner.activity.finishRestore(true, owner.directory);
		ScanActivity.progressLayout(owner.activity).removeView(ScanActivity.progressPanel(owner.activity).view);
	}


	ToggleProgressRunnable(FileRestoreTask owner, boolean skipFinish)
	{
		this.owner = owner;
		this.skipFinish = skipFinish;
	}
}
