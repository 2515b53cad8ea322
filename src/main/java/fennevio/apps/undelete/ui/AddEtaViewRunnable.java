package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.StringResources;

public final class AddEtaViewRunnable implements Runnable
{
	final ScanTask owner;
	public @Override
	void run()
	{
		// The ETA panel starts indeterminate, with the initializing message and the ETA subtitle
		// set to calculating.
		ScanActivity.tabs(owner.activity).addView(ScanActivity.etaPanel(owner.activity).view);
		ScanActivity.etaPanel(owner.activity).setIndeterminate(true);
		ScanActivity.etaPanel(owner.activity).setMessage(StringResources.message_initializing);
		ScanActivity.etaPanel(owner.activity).setSubtitle(owner.activity.getString(StringResources.eta, owner.activity.getString(StringResources.calculating)));
	}


	AddEtaViewRunnable(ScanTask owner)
	{
		this.owner = owner;
	}
}
