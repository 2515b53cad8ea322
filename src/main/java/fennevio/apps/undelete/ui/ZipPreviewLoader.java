/*
 * Opens a file as a zip stream and feeds each entry name to a TextLineAdapter shown in the
 * preview. The adapter is installed first, and names then go through Deliver.deliver with a
 * handler registration for AddNameToListAdapter. The zip stream is closed on every path, and
 * failures, checked ones included, leave a() through rethrow.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.d_2;
import a.e_2;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import tiny.lib.misc.GlobalHooks;
import tiny.lib.dialog.CallbackRegistration;
import tiny.lib.dialog.Deliver;

/**
 * Adds file names from a zip file as list items to preview.
 */
final class ZipPreviewLoader extends a.c.a.c<aa> implements d_2<aa>
{
	final FileObject file;
	final PreviewActivity activity;


	ZipPreviewLoader(FileObject file, PreviewActivity activity)
	{
		this.file = file;
		this.activity = activity;
	}


	@Override
	public final aa a()
	{
		try
		{
			InputStream blob = (InputStream)file.openStream(file.getSource());
			if(blob == null) a.c.a.d.a();
			ZipInputStream zip = new ZipInputStream(blob);

			boolean closed = false;
			try
			{
				final TextLineAdapter adapter = new TextLineAdapter(activity, R.layout.arc_preview_line_item);
				final e_2<String, aa> add = new AddNameToListAdapter(adapter);
				final CallbackRegistration inv = PreviewActivity.peekHandler(activity).register(0, add);


				if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.uiThread()))
				{
					PreviewActivity.peekTextPreview(activity).setAdapter(adapter);
				}
				else
				{
					GlobalHooks.runOnUiThread(new SetAdapterOnUiRunnable(adapter, this));
				}

				int loops = 0;
				// The loop stops when isAlive is false, after 1000 entries, or once the activity
				// is finishing or destroyed. loops only advances after isAlive passes, and entries
				// with a null name are skipped but still counted.
				for(;;)
				{
					boolean alive = PreviewActivity.isAlive(activity);
					alive = alive && loops++ < 1000;
					alive = alive && !activity.isFinishing();
					alive = alive && !activity.isDestroyed();

					if(!alive)
						break;

					ZipEntry entry = zip.getNextEntry();
					if(entry == null) break;
					String name = entry.getName();
					if(name == null) continue;
					Deliver.deliver(name, inv);
				}
			}
			catch(Exception error)
			{
				/* close quietly and report the original failure */
				closed = true;
				// Setting closed beforehand keeps the finally block from calling close a second
				// time.
				try
				{
					zip.close();
				}
				catch(Exception ignored) {}
				throw error;
			}
			finally
			{
				if(!closed)
					zip.close();
			}

			return aa.b;
		}
		catch(Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}


	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to the erased T is not checked at run time, so checked exceptions pass through
		// unwrapped and the method never returns.
		throw (T)thrown;
	}
}
