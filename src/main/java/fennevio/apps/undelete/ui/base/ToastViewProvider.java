/*
 * Builds the view for a ToastMessage. It takes the platform toast view from Toast.makeText; if
 * that is null it builds a white, shadowed TextView on the system toast frame. In both cases it
 * sets a ToastClickListener, so a tap runs the toast's action and dismisses the toast.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

import android.R;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class ToastViewProvider extends a.c.a.c<View> implements d_2<View> {
    final ToastMessage toast;
    
    @Override
    public final View a() {
        View v;
        if ((v = Toast.makeText(this.toast.context, this.toast.text, this.toast.duration).getView()) == null) {
            TextView textView = new TextView(this.toast.context);
            textView.setTextColor(Color.WHITE);
            textView.setShadowLayer(1.0f, 0.0f, 0.0f, Color.BLACK);
            textView.setText(this.toast.text);
            textView.setBackgroundResource(R.drawable.toast_frame);
            // Made clickable so that the listener set below receives taps.
            textView.setClickable(true);
            v = textView;
        }
        v.setOnClickListener(new ToastClickListener(this));
        return v;
    }
    
    ToastViewProvider(ToastMessage outer) {
        super();
        this.toast = outer;
    }
}
