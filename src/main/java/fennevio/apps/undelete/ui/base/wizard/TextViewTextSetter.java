package fennevio.apps.undelete.ui.base.wizard;

/**
 * Runnable that puts literal text, not a resource id, into the step's body text switcher.
 */
public final class TextViewTextSetter implements Runnable {
   final CharSequence text;
   final WizardController controller;
   public TextViewTextSetter(WizardController controller, CharSequence text) {
      this.controller = controller;
      this.text = text;
   }

   @Override
   public final void run() {
      this.controller.getTextView().setText(this.text);
   }
}
