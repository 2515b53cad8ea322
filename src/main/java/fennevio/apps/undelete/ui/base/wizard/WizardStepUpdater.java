package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

final class WizardStepUpdater extends a.c.a.c<a.aa> implements d_2<a.aa> {
   final WizardController previousStep;
   final WizardController step;

   WizardStepUpdater(WizardController step, WizardController previousStep) {
      super();
      this.step = step;
      this.previousStep = previousStep;
   }

   /**
    * Runs the shown step's onFinish first. The previous step's onStepChange runs only when there
    * was a previous step, and it receives that same step.
    */
   @Override
   public final a.aa a() {
      this.step.onFinish.a(this.step);
      WizardController previous = this.previousStep;
      if(previous != null) {
         previous.onStepChange.a(previous);
      }

      return a.aa.b;
   }
}
