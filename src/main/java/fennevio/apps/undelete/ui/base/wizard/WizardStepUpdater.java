package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

final class WizardStepUpdater extends a.c.a.c<a.aa> implements d_2<a.aa> {
   final WizardController callback;
   final WizardController presenter;

   WizardStepUpdater(WizardController presenter, WizardController callback) {
      super();
      this.presenter = presenter;
      this.callback = callback;
   }

   /**
    * Runs the presenter's onFinish first. The callback controller's onStepChange runs only when
    * that controller exists, and it receives the same controller.
    */
   @Override
   public final a.aa a() {
      this.presenter.onFinish.a(this.presenter);
      WizardController next = this.callback;
      if(next != null) {
         WizardController nextController = this.callback;
         if(nextController == null) {
            a.c.a.d.a();
         }

         nextController.onStepChange.a(next);
      }

      return a.aa.b;
   }
}
