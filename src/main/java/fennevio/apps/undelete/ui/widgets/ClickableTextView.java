package fennevio.apps.undelete.ui.widgets;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView that runs the first ClickableSpan under a touch on ACTION_UP. A down or up over a span
 * reports the touch as handled.
 */
public class ClickableTextView
extends TextView {
    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClickableTextView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean bl = super.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        // Only ACTION_DOWN (0) and ACTION_UP (1) are examined. Other actions keep the result from
        // super.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            float f2 = motionEvent.getX();
            float f3 = motionEvent.getY();
            CharSequence charSequence = this.getText();
            if (charSequence instanceof Spanned) {
                int n2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    n2 = this.getOffsetForPosition(f2, f3);
                } else {
                    // manual equivalent of getOffsetForPosition for older platforms
                    Layout layout = this.getLayout();
                    if (layout == null) {
                        n2 = -1;
                    } else {
                        float f6 = Math.max(0.0f, f3 - (float)this.getTotalPaddingTop());
                        float f7 = Math.min((float)(this.getHeight() - this.getTotalPaddingBottom()) - 1.0f, f6) + (float)this.getScrollY();
                        int n3 = layout.getLineForVertical((int)f7);
                        float f8 = Math.max(0.0f, f2 - (float)this.getTotalPaddingLeft());
                        float f9 = Math.min((float)(this.getWidth() - this.getTotalPaddingRight()) - 1.0f, f8) + (float)this.getScrollX();
                        n2 = layout.getOffsetForHorizontal((int)n3, f9);
                    }
                }
                Spanned spanned = (Spanned)charSequence;
                // An empty range at the offset matches spans that touch that offset.
                Object[] arrobject = spanned.getSpans(n2, n2, ClickableSpan.class);
                if (arrobject != null && arrobject.length > 0) {
                    // This replaces the result from super, so a touch outside any span returns
                    // false even if super consumed it.
                    bl = true;
                } else {
                    bl = false;
                }
                // onClick runs only on up, so a down followed by an up over a span clicks once.
                if (action == MotionEvent.ACTION_UP && bl) {
                    ((ClickableSpan)arrobject[0]).onClick(this);
                }
            }
        }
        return bl;
    }
}
