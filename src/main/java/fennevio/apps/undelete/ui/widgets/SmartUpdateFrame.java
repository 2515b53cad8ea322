/*
 * FrameLayout whose layout can be frozen. While it is locked, requestLayout calls are dropped and
 * onLayout leaves children where they are. GrowingLayout locks it while a child's height animates,
 * and that animation's listeners unlock it on end or cancel.
 */
package fennevio.apps.undelete.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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

    public SmartUpdateFrame(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

	public final void setLayoutLocked(boolean locked) {
        this.layoutLocked = locked;
        if (!this.layoutLocked) {
            // Requests made while the frame was locked were dropped rather than queued, so
            // unlocking asks for one layout to catch up.
            this.requestLayout();
        }
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!this.layoutLocked) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void requestLayout() {
        if (!this.layoutLocked) {
            super.requestLayout();
        }
    }
}
