/*
 * Wraps one drawable as the single layer of a LayerDrawable; a null argument yields a drawable
 * with no layers.
 */
package fennevio.apps.undelete.ui.items;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class FilteredLayerDrawable
extends LayerDrawable {

    public FilteredLayerDrawable(Drawable drawable) {
        super(drawable != null ? new Drawable[]{drawable} : new Drawable[0]);
    }
}
