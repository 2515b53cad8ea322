/*
 * Lets an ObjectAnimator read and write a child's LayoutParams.height as an Integer, so
 * GrowingLayout can animate the height itself rather than a view property.
 */
package fennevio.apps.undelete.ui.widgets;

import android.util.Property;
import android.view.ViewGroup;

final class HeightProperty
extends Property<ViewGroup.LayoutParams, Integer> {
    HeightProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Integer get(ViewGroup.LayoutParams layoutParams) {
        return layoutParams.height;
    }

    @Override
    public final void set(ViewGroup.LayoutParams layoutParams, Integer height) {
        layoutParams.height = height;
    }
}
