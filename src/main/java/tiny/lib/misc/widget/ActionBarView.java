/*
 * LinearLayout subclass that adds no behaviour. The constructor taking an AttributeSet is what
 * lets layout XML inflate it.
 */
package tiny.lib.misc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An action bar laid out as a view of the content; Injector hands it to ExActionBar fields.
 */
public class ActionBarView extends LinearLayout {
    public ActionBarView(Context context) {
        super(context);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
