/*
 * FrameLayout whose only addition is a package-private updateLayout that asks for a new layout
 * pass.
 */
package fennevio.apps.undelete.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that lays itself out again when updateLayout runs, as DependViewLayoutRunnable does when
 * posted.
 */
public class DependViewLayout
extends FrameLayout {

    public DependViewLayout(Context context) {
        super(context);
    }

    public DependViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    final void updateLayout() {
        // requestLayout only schedules measure and layout, and returns before that pass runs.
        this.requestLayout();
    }
}
