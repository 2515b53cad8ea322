/*
 * Puts the Bitmap it receives into the activity's image preview. It sets it directly when
 * a.c.a.d.a on the current and main threads is true, and otherwise posts a PreviewBitmapUpdater
 * through GlobalHooks.runOnMainThread.
 */
package fennevio.apps.undelete.ui;

import a.e_2;

import android.graphics.Bitmap;

import tiny.lib.misc.GlobalHooks;

final class ThumbnailCallback extends a.c.a.c<a.aa> implements e_2 {

    final PreviewActivity activity;

    @Override
    public final Object a(Object obj) {
        Bitmap bitmap = (Bitmap) obj;

        if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
            PreviewActivity.peekImagePreview(activity).setImageBitmap(bitmap);
        } else {
            GlobalHooks.runOnMainThread(new PreviewBitmapUpdater(this, bitmap));
        }
        return a.aa.b;
    }

    ThumbnailCallback(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

}
