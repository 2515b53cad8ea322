/*
 * AlertDialog that is its own cancel, dismiss and show listener and picks a theme by platform
 * level, so subclasses only override the empty callbacks. Given a non-activity context while
 * DialogHelper has no current activity, it builds on ActivityStack's top activity and makes that
 * the owner. setButtonText routes button clicks to this dialog's onClick.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import tiny.lib.log.Log;
import tiny.lib.misc.payload.ResourceLookup;

@SuppressWarnings("deprecation")
public class ExAlertDialog extends AlertDialog implements DialogInterface.OnCancelListener,
                                                          DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private boolean shown;
    /**
     * Set once at class load: device-default themes from API 14, Holo from API 11, otherwise the
     * internal alert theme looked up by name for both.
     */
    public static int dialogTheme;
    public static int dialogThemeAlt;
    private View customView;
    public static int alertThemeId = ResourceLookup.getIdByName("com.android.internal.R.style.Theme_Dialog_Alert");

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialogTheme = THEME_DEVICE_DEFAULT_DARK;
            dialogThemeAlt = THEME_DEVICE_DEFAULT_LIGHT;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialogTheme = THEME_HOLO_DARK;
            dialogThemeAlt = THEME_HOLO_LIGHT;
        } else {
            dialogTheme = 0;
            dialogThemeAlt = 0;
            try {
                dialogTheme = alertThemeId;
                dialogThemeAlt = dialogTheme;
            } catch (Exception e) {
                Log.error("Can't resolve android internal ids", e);
            }
        }
    }

    /**
     * Example: an application context with no current activity resolves to the top stacked
     * activity, or to null if none is alive; the same context with current set is returned
     * unchanged, not replaced by current.
     */
    private static Context resolveContext(Context context) {
        return (!(context instanceof Activity) && DialogHelper.current == null ?
                ActivityStack.getTopActivity() : context);
    }

    public ExAlertDialog(Context context) {
        super(resolveContext(context), dialogTheme);
        // Repeated because the value passed to super cannot be stored in a local before the super
        // call.
        context = resolveContext(context);
        this.setOnCancelListener(this);
        this.setOnDismissListener(this);
        this.setOnShowListener(this);
        // Any other context leaves getOwnerActivity() returning null.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void show() {
        if (!this.shown) {
            this.shown = true;
            this.getContext();
        }
        super.show();
    }

    @Override
    public void setView(View view) {
        this.customView = view;
        super.setView(view);
    }

    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.customView = view;
        super.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    /**
     * Shorthand for {@link #setButton(int, CharSequence, android.content.DialogInterface.OnClickListener)}
     * specifying this class as listener.
     */
    public void setButtonText(int whichButton, CharSequence text) {
        // Clicks then arrive at onClick below, with whichButton as which.
        this.setButton(whichButton, text, this);
    }

    /**
     * These hooks are empty; the constructor registers this dialog for show, dismiss and cancel,
     * so a subclass reacts by overriding them.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
