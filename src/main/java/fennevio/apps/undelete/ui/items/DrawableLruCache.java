/*
 * Caches row drawables in an LruCache whose budget is 30% of the heap limit, counted in sizeOf
 * units, so thumbnails evict one another by their pixel memory.
 */
package fennevio.apps.undelete.ui.items;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

final class DrawableLruCache
extends LruCache<Object, Object> {

    public DrawableLruCache() {
        // A 256 MB heap limit gives a budget of roughly 80.5 million units.
        super(Math.round(0.3f * (float)Runtime.getRuntime().maxMemory()));
    }

    // bitmap drawables are weighed by their pixel bytes, all others count as 1
    @Override
    protected final int sizeOf(Object key, Object value) {
        Drawable drawable = (Drawable)value;
        int weight = 1;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            // A BitmapDrawable with no bitmap weighs 0, and one with 240 row bytes and 60 rows
            // weighs 14400.
            int rowBytes = bitmap != null ? bitmap.getRowBytes() : 0;
            int height = bitmap != null ? bitmap.getHeight() : 0;
            weight = rowBytes * height;
        }
        return weight;
    }
}
