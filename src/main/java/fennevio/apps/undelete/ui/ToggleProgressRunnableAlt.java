package fennevio.apps.undelete.ui;

public final class ToggleProgressRunnableAlt implements Runnable
{
	final FileRestoreTask owner;
	final boolean visible;
	public @Override
	void run()
	{
		// setScanning(true) is called only when visible is false. The panel is removed either way.
		if(!visible)
			owner.activity.finishRestore(true, owner.directory);
		ScanActivity.tabs(owner.activity).removeView(ScanActivity.progressPanel(owner.activity).view);
	}


	ToggleProgressRunnableAlt(FileRestoreTask owner, boolean visible)
	{
		this.owner = owner;
		this.visible = visible;
	}
}
