package fennevio.apps.undelete.ui.widgets;

import android.view.ViewGroup;

/**
 * The same height accessor, for the legacy animator used below API 14.
 */
final class PreIcsHeightProperty
extends tiny.lib.misc.animation.c<ViewGroup.LayoutParams, Integer> {
    PreIcsHeightProperty(Class class_, String string2) {
        super(class_, string2);
    }

    @Override
    public final Integer a(ViewGroup.LayoutParams layoutParams) {
        return layoutParams.height;
    }

    @Override
    public final void a(ViewGroup.LayoutParams layoutParams, Integer n) {
        layoutParams.height = n;
    }
}
