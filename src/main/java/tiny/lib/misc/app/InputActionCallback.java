/*
 * Callback for an input dialog; which is the button code that the dialog reports.
 */
package tiny.lib.misc.app;

import android.content.DialogInterface;

/**
 * Told which button of an input dialog was pressed, and the text entered.
 */
public interface InputActionCallback {
    void onInput(DialogInterface dialog, int which, String text);
}
