/*
 * Adapts an AdListener to a DialogListener: onAdLoaded is ignored, and onAdClosed maps to
 * onConfirm, never to onCancel.
 */
package tiny.lib.ads;

import tiny.lib.dialog.DialogListener;

/**
 * Tells a DialogListener that the interstitial shown in its place was closed.
 */
final class DialogAdListener implements AdListener {
    final DialogListener listener;

    DialogAdListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClosed() {
        // A null listener makes closing a no-op.
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
