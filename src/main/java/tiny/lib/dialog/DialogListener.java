/*
 * DialogAdListener calls onConfirm when an interstitial closes, never onCancel.
 */
package tiny.lib.dialog;

/**
 * Told how a dialog shown for the caller ended: confirmed, or cancelled.
 */
public interface DialogListener {
    void onConfirm();

    void onCancel();
}
