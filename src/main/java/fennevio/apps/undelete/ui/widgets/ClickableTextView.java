/*
 * Makes ClickableSpans in the text respond to taps. On each down and up event, the touch point is
 * turned into a character offset, and the event counts as handled only when a ClickableSpan covers
 * that offset. On up, the first such span is clicked.
 */
package fennevio.apps.undelete.ui.widgets;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableTextView
extends TextView {
    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClickableTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // super runs first, so normal TextView touch handling still happens; its result is kept
        // for other actions and for text without spans.
        boolean handled = super.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            CharSequence charSequence = this.getText();
            if (charSequence instanceof Spanned) {
                int offset;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    offset = this.getOffsetForPosition(x, y);
                } else {
                    // manual equivalent of getOffsetForPosition for older platforms
                    Layout layout = this.getLayout();
                    if (layout == null) {
                        offset = -1;
                    } else {
                        // Clamps the point into the text area and adds the scroll offset. With 10
                        // px top padding and no scroll, a tap at y = 5 maps to vertical 0, the
                        // first line.
                        float top = Math.max(0.0f, y - (float)this.getTotalPaddingTop());
                        float lineY = Math.min((float)(this.getHeight() - this.getTotalPaddingBottom()) - 1.0f, top) + (float)this.getScrollY();
                        int line = layout.getLineForVertical((int)lineY);
                        float left = Math.max(0.0f, x - (float)this.getTotalPaddingLeft());
                        float lineX = Math.min((float)(this.getWidth() - this.getTotalPaddingRight()) - 1.0f, left) + (float)this.getScrollX();
                        offset = layout.getOffsetForHorizontal(line, lineX);
                    }
                }
                Spanned spanned = (Spanned)charSequence;
                Object[] spans = spanned.getSpans(offset, offset, ClickableSpan.class);
                if (spans != null && spans.length > 0) {
                    // Returning true on down keeps the rest of the gesture coming to this view, so
                    // the up can click.
                    handled = true;
                } else {
                    handled = false;
                }
                // The span is looked up again at the up position, so a click needs the release to
                // land on a span.
                if (action == MotionEvent.ACTION_UP && handled) {
                    ((ClickableSpan)spans[0]).onClick(this);
                }
            }
        }
        return handled;
    }
}
