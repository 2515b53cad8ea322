/*
 * LegacyProperty twin of HeightProperty for platforms before API 14. It reads and writes
 * LayoutParams.height, so the legacy int animator can drive a child's height through its layout
 * params.
 */
package fennevio.apps.undelete.ui.widgets;

import android.view.ViewGroup;

import tiny.lib.misc.animation.LegacyProperty;

final class PreIcsHeightProperty
extends LegacyProperty<ViewGroup.LayoutParams, Integer> {
    PreIcsHeightProperty(Class type, String name) {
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
