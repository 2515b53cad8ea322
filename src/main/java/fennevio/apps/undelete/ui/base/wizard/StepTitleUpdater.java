package fennevio.apps.undelete.ui.base.wizard;

import android.content.Context;
import android.widget.TextSwitcher;

/**
 * Sets the step's title text from a string resource. getWizard() must return a wizard by the time
 * this runs.
 */
public final class StepTitleUpdater implements Runnable {
    final WizardController step;

    final int titleRes;

    @Override
    public final void run() {
        TextSwitcher titleView = this.step.getTitleView();
        Context context = this.step.getWizard().getContext();
        if (context == null) {
            a.c.a.d.a();
        }

        titleView.setText((CharSequence) context.getString(this.titleRes));
    }

    StepTitleUpdater(WizardController step, int titleRes) {
        this.step = step;
        this.titleRes = titleRes;
    }
}
