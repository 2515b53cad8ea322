/*
 * Installs a TextLineAdapter on the text preview. ZipPreviewLoader posts this runnable through
 * runOnUiThread when it is not on the UI thread.
 */
package fennevio.apps.undelete.ui;

public final class SetAdapterOnUiRunnable implements Runnable
{
	final TextLineAdapter adapter;
	final ZipPreviewLoader owner;
	public @Override
	void run()
	{
		PreviewActivity.peekTextPreview(owner.activity).setAdapter(adapter);
	}


	SetAdapterOnUiRunnable(TextLineAdapter adapter, ZipPreviewLoader owner)
	{
		this.adapter = adapter;
		this.owner = owner;
	}
}
