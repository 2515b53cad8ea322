/*
 * Carries a bitmap from a ThumbnailCallback to the preview image view; because it touches a view,
 * it has to run on the UI thread.
 */
package fennevio.apps.undelete.ui;

import android.graphics.Bitmap;

/**
 * Sets the preview image to the given bitmap.
 */
public final class PreviewBitmapUpdater implements Runnable
{
	final ThumbnailCallback holder;
	final Bitmap bitmap;


	public @Override
	void run()
	{
		PreviewActivity.peekImagePreview(holder.activity).setImageBitmap(bitmap);
	}


	PreviewBitmapUpdater(ThumbnailCallback holder, Bitmap bitmap)
	{
		this.holder = holder;
		this.bitmap = bitmap;
	}
}
