/*
 * Supplies row images for a file list through the SimpleItemLoader hooks. getItemParams turns an
 * adapter position into its FileObject, and loadItemFromMemory looks that object up in the shared
 * DrawableLruCache. On a miss, loadItem builds a thumbnail for images or a tinted type icon for
 * other files, then caches the result. displayItem puts the drawable into the ImageView held by
 * the row's ViewHolder, and createTask hands the same cache to each FileObjectAdapter it makes.
 */
package fennevio.apps.undelete.ui.items;

import a.c.a.d;
import a.z;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.util.ThumbnailUtils;

import java.util.List;

import org.lucasr.smoothie.SimpleItemLoader;

import tiny.lib.misc.app.ExViewHolder;

public final class FileObjectLoader extends SimpleItemLoader {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(FileObjectLoader.class);
    /**
     * One filter, built from thumbnailColor, is reused for every tinted icon.
     */
    private final PorterDuffColorFilter colorFilter;
    private final Context context;
    private final DrawableLruCache drawableCache;
    private final int thumbnailColor;

    public FileObjectLoader(Context context) {
        this.context = context;

        final Resources resources = this.context.getResources();
        if (resources == null) d.a();

        this.thumbnailColor = resources.getColor(R.color.thumbnails_color);
        // SRC_ATOP draws the colour only where the icon has pixels, so the icon keeps its shape
        // but takes that single colour.
        this.colorFilter = new PorterDuffColorFilter(this.thumbnailColor, PorterDuff.Mode.SRC_ATOP);
        this.drawableCache = new DrawableLruCache();
    }

    public final FileObjectAdapter createTask(List<FileObject> list) {
        // The new adapter shares this loader's cache.
        return new FileObjectAdapter(this.context, this.drawableCache, list);
    }

    @Override
    public final Object loadItemFromMemory(Object o) {
        FileObject fileObject = (FileObject)o;
        // The FileObject itself is the key, so hits depend on its equals and hashCode, and a miss
        // gives null.
        return this.drawableCache.get(fileObject);
    }

    @Override
    public final Object getItemParams(Adapter adapter, int n) {
        // A null adapter, or a null item at position n, ends in the thrown z rather than a null
        // result.
        Object object = adapter != null ? adapter.getItem(n) : null;
        if (object == null) throw new z("kotlin.Any? cannot be cast to fennevio.apps.undelete.storage.FileObject");
        return (FileObject)object;
    }

    @Override
    public final Object loadItem(Object object) {
        Drawable drawable = null;
        FileObject file = (FileObject)object;
        if (file != null) {
            // images get a real thumbnail, everything else a tinted type icon
            if (file.getType().categoryMask == FileCategory.IMAGE) {
                ByteStream stream = file.openStream(file.getSource());
                if (stream != null) {
                    // The thumbnail is requested at 60 by 60. A null stream or a null bitmap
                    // leaves drawable null, so the image falls through to the icon branch below.
                    Bitmap bitmap = ThumbnailUtils.createThumbnail(file, stream, 60, 60);
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(bitmap);
                    }
                }
            }
            if (drawable == null) {
                Resources resources = this.context.getResources();
                Drawable icon = resources != null ? resources.getDrawable(file.getType().iconRes) : null;
                if (icon != null) {
                    // mutate() gives this drawable its own state, so the colour filter does not
                    // spread to other drawables loaded from the same resource.
                    Drawable tinted = icon.mutate();
                    if (tinted != null) {
                        tinted.setColorFilter(this.colorFilter);
                        drawable = new FilteredLayerDrawable(tinted);
                    }
                }
            }
            if (drawable != null) {
                // Only non-null drawables are cached, so a file that yields nothing is tried again
                // on every load.
                this.drawableCache.put(file, drawable);
            }
        }
        return drawable;
    }

    @Override
    public final void displayItem(View view, Object object, boolean fromMemory) {
        Drawable drawable = (Drawable)object;
        if (view != null) {
            ViewHolder viewHolder = ExViewHolder.getHolder(view);
            if (viewHolder != null) {
                // setImageDrawable runs only when d.a returns false for the shown drawable and the
                // new one.
                if (!d.a(viewHolder.imageView.getDrawable(), drawable)) {
                    viewHolder.imageView.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Holds the row's image, name, size and advanced views, each found by id once when the holder
     * is built.
     */
    public static final class ViewHolder
    extends ExViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final TextView sizeView;
        final TextView advancedView;

        public ViewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView)this.findView(R.id.image);
            if (imageView == null) d.a();
            this.imageView = imageView;
            TextView textView = (TextView)this.findView(R.id.name);
            if (textView == null) d.a();
            this.nameView = textView;
            TextView textView2 = (TextView)this.findView(R.id.size);
            if (textView2 == null) d.a();
            this.sizeView = textView2;
            TextView textView3 = (TextView)this.findView(R.id.advanced);
            if (textView3 == null) d.a();
            this.advancedView = textView3;
        }
    }
}
