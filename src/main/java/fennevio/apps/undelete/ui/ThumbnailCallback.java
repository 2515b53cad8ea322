package fennevio.apps.undelete.ui;

import a.e_2;

import android.graphics.Bitmap;

import tiny.lib.misc.GlobalHooks;

/**
 * Puts the finished thumbnail into the image preview, switching to the main thread when called
 * from another thread.
 */
final class ThumbnailCallback extends a.c.a.c<a.aa> implements e_2 {

    final PreviewActivity activity;

    @Override
    public final Object a(Object obj) {
        Bitmap localBitmap1 = (Bitmap) obj;

        Thread localThread = Thread.currentThread();
        boolean cond = a.c.a.d.a(localThread, GlobalHooks.getMainThread());

        if (cond) {
            // Already on the main thread, so the view is updated directly without posting.
            PreviewActivity.peekImagePreview(activity).setImageBitmap(localBitmap1);
        } else {
            Runnable previewBitmapUpdater = new PreviewBitmapUpdater(this, localBitmap1);
            GlobalHooks.runOnMainThread(previewBitmapUpdater);
        }
        return a.aa.b;
    }

    ThumbnailCallback(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

}
