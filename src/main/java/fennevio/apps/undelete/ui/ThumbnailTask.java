/*
 * Opens the file's stream and passes it, with the activity's screen width and height, to
 * ThumbnailUtils.createThumbnail, whose result is what a() returns. The screen size is read on
 * every call, and nothing here catches exceptions, so failures reach the caller of a().
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.graphics.Bitmap;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.util.ThumbnailUtils;

final class ThumbnailTask extends a.c.a.c<Bitmap> implements d_2<Bitmap> {

    final FileObject fileObject;

    final PreviewActivity activity;

    @Override
    public final Object a() {
        ByteStream content = fileObject.openStream(fileObject.getSource());

        int width = PreviewActivity.getScreenWidth(activity);
        int height = PreviewActivity.getScreenHeight(activity);

        return ThumbnailUtils.createThumbnail(fileObject, content, width, height);

    }

    ThumbnailTask(FileObject fileObject, PreviewActivity activity) {
        super();
        this.fileObject = fileObject;
        this.activity = activity;
    }

}
