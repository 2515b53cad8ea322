/*
 * Installs a TextLineAdapter on the text preview list of the holder's activity. Only
 * holder.activity is read from the TextPreviewTask.
 */
package fennevio.apps.undelete.ui;

public final class SetAdapterRunnable implements Runnable
{
	final TextLineAdapter adapter;
	final TextPreviewTask holder;
	public @Override
	void run()
	{
		PreviewActivity.peekTextPreview(holder.activity).setAdapter(adapter);
	}


	SetAdapterRunnable(TextLineAdapter adapter, TextPreviewTask holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
}
