/*
 * Checks that a GrowingLayout, measured and laid out once at a fixed width, gives a child added
 * afterwards the height that child reports at the layout's width minus its padding. The check is
 * made only after the main looper has run its queued work.
 */
package fennevio.apps.undelete.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The panel that grows in the progress view, as the scan and preview screens add it. */
@RunWith(RobolectricTestRunner.class)
public class GrowingLayoutTest {

    @Test
    public void aWrappingChildGrowsToItsHeightAtTheLayoutsOwnWidth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GrowingLayout layout = new GrowingLayout(activity);
        // The 10 pixels of padding on each side leave 100 of the exact 120-pixel width for
        // children; the 2000 height is only an upper bound.
        layout.setPadding(10, 0, 10, 0);
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 120, 2000);

        // wraps like text: the narrower it is laid out, the taller it gets
        View child = new View(activity) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int width = MeasureSpec.getSize(widthSpec);
                setMeasuredDimension(width, 12000 / width);
            }
        };
        layout.addView(child);
        // Runs the work posted to the main looper, for up to a second of its clock, before the
        // child's layout params are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // At width 100 the child reports 12000 / 100 = 120. Measured at the full 120 pixels, with
        // padding ignored, it would report 12000 / 120 = 100, so the assertion tells the two
        // apart.
        assertEquals(12000 / 100, child.getLayoutParams().height);
    }
}
