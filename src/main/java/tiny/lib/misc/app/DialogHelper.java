/*
 * Builds AlertDialogs on the activity last passed to setActivity: three-button dialogs,
 * single-choice dialogs, and input dialogs that add an EditText to an existing dialog. setActivity
 * must come first, as every builder uses the static current activity as its context. Input dialogs
 * hand their buttons to InputDialogShowListener, which swaps in click listeners once the dialog is
 * shown so a failed validation keeps it open.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;

import tiny.lib.misc.context.AppContextHolder;
import tiny.lib.misc.payload.StringUtils;

@SuppressWarnings("deprecation")
public final class DialogHelper {
    private static HashMap<DialogInterface, View> dialogViews = new HashMap<DialogInterface, View>();
    /**
     * Held strongly until replaced; ExAlertDialog also checks it when choosing its context.
     */
    protected static Activity current;
    protected static Context appContext = AppContextHolder.context;

    public final static void setActivity(Activity activity) {
        current = activity;
    }

    /**
     * buttonLabels needs at least three entries, in positive, negative, neutral order; fewer
     * throws ArrayIndexOutOfBoundsException. One listener receives all three buttons, told apart
     * by its which argument.
     */
    public final static AlertDialog createDialog(String title, String message, boolean cancelable, DialogInterface.OnClickListener clickListener, String... buttonLabels) {
        AlertDialog.Builder builder = new AlertDialog.Builder(current)
                .setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        builder.setPositiveButton(buttonLabels[0], clickListener);
        builder.setNegativeButton(buttonLabels[1], clickListener);
        builder.setNeutralButton(buttonLabels[2], clickListener);
        return builder.create();
    }

    /**
     * Same button rules as createDialog; clickListener also receives item taps with the item index
     * as which, and a checkedItem of -1 selects nothing.
     */
    public final static AlertDialog createSingleChoiceDialog(String title, String message, CharSequence[] items, int checkedItem,
                                                             boolean cancelable, DialogInterface.OnClickListener clickListener, String... buttonLabels) {
        AlertDialog.Builder builder = new AlertDialog.Builder(current)
                .setTitle(title).setMessage(message).setSingleChoiceItems(items, checkedItem, clickListener)
                .setCancelable(cancelable);
        builder.setPositiveButton(buttonLabels[0], clickListener);
        builder.setNegativeButton(buttonLabels[1], clickListener);
        builder.setNeutralButton(buttonLabels[2], clickListener);
        return builder.create();
    }

    /**
     * Puts a vertical layout holding a new EditText, plus the optional view below it, into the
     * given dialog and returns that same dialog. Call it before show(), and give the dialog all
     * three buttons, since the show listener sets a handler on each.
     */
    public final static AlertDialog createInputDialog(AlertDialog dialog, final String value, final String hint,
                                                      final int inputType, final boolean showKeyboard,
                                                      View view, InputDialogCallback callback, InputActionCallback validator) {
        LinearLayout lay = new LinearLayout(dialog.getContext());
        // Padding values are raw pixels.
        lay.setPadding(7, 7, 7, 7);
        lay.setGravity(Gravity.CENTER);
        lay.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(dialog.getContext());
        input.setInputType(inputType);
        lay.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (view != null) {
            // The extra view keeps its own layout params if it has any, otherwise it wraps its
            // content.
            lay.addView(view, view.getLayoutParams() != null ? view.getLayoutParams() : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        if (!StringUtils.isEmpty(value)) input.setText(value);
        if (!StringUtils.isEmpty(hint)) input.setHint(hint);
        if (showKeyboard) {
            Window dw = dialog.getWindow();
            dw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.setView(lay);
        // Replaces any show listener set earlier, such as ExAlertDialog's own.
        dialog.setOnShowListener(new InputDialogShowListener(dialog, callback, input, validator));
        return dialog;
    }
}
