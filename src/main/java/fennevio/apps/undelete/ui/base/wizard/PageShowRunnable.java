package fennevio.apps.undelete.ui.base.wizard;

/**
 * Runnable that calls the wizard's goToPage with page and skipAnimation. showPage fills
 * skipAnimation from the controller's isSkipped flag.
 */
public final class PageShowRunnable implements Runnable {
   final WizardController controller;
   final int page;
   final boolean skipAnimation;
   PageShowRunnable(WizardController controller, int page, boolean skipAnimation) {
      this.controller = controller;
      this.page = page;
      this.skipAnimation = skipAnimation;
   }

   @Override
   public final void run() {
      this.controller.getWizard().goToPage(this.page, this.skipAnimation);
   }
}
