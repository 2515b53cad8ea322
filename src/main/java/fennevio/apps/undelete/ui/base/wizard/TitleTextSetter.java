package fennevio.apps.undelete.ui.base.wizard;

/**
 * Runnable that puts literal text into the step's title switcher, read through the controller when
 * run() executes.
 */
public final class TitleTextSetter implements Runnable {
   final CharSequence text;
   final WizardController controller;
   public TitleTextSetter(WizardController controller, CharSequence text) {
      this.controller = controller;
      this.text = text;
   }

   @Override
   public final void run() {
      this.controller.getTitleView().setText(this.text);
   }
}
