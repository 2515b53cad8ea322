package fennevio.apps.undelete.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose layout can be frozen while a neighbouring GrowingLayout animates, so per-frame
 * layout requests do not lay it out again.
 */
public class SmartUpdateFrame
extends FrameLayout {
    // while set, layout requests and passes are skipped
    private boolean layoutLocked;

    public SmartUpdateFrame(Context context) {
        super(context);
    }

    public SmartUpdateFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SmartUpdateFrame(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

	/**
	 * A single unlock clears any number of locks, because the lock is a flag and not a count.
	 * Unlocking requests a layout to apply the changes skipped while locked.
	 */
	public final void setLayoutLocked(boolean bl) {
        this.layoutLocked = bl;
        if (!this.layoutLocked) {
            this.requestLayout();
        }
	}

    @Override
    protected void onLayout(boolean bl, int n, int n2, int n3, int n4) {
        if (!this.layoutLocked) {
            // While locked, children keep their previous positions.
            super.onLayout(bl, n, n2, n3, n4);
        }
    }

    @Override
    public void requestLayout() {
        if (!this.layoutLocked) {
            super.requestLayout();
        }
    }
}
