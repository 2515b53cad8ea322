/*
 * Runs the setup wizard screen. onCreate attaches ads, registers seven steps on the Wizard view in
 * a fixed order, sets the exit closure, and jumps to step 5 or 0 based on the rootRequested
 * preference. Back presses go to the wizard instead of closing the activity. exitIfUnhandled
 * finishes directly only when the ads manager does not show anything. A firstRun flag, true until
 * cleared, is read and cleared through static accessors by code outside the class.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fennevio.apps.undelete.ui.base.BaseActivity;
import fennevio.apps.undelete.ui.base.wizard.Wizard;
import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.ads.AdsManager;
import tiny.lib.dialog.AppContext;
import tiny.lib.misc.app.ExViewHolder;

@tiny.lib.misc.annotations.ContentView(layout = "R.layout.wizard_activity")
public final class WizardActivity extends BaseActivity
{
    private boolean firstRun;
    private final a.d.j<? super WizardActivity, ? extends Wizard> wizardDelegate;

    private Wizard getWizard()
    {
        return wizardDelegate.a(this, viewIds[0]);
    }

    public WizardActivity()
    {
        wizardDelegate = AppContext.createPrimaryHandler();
        firstRun = true;
    }

    static 
    {
        logger = a.e.a.a.a_2.a(WizardActivity.class);
        viewIds = (new a.v[]
                {
                        new a.w("wizard")
                });
    }

    @Override
    protected final void onDestroy()
    {
        // The shutdown task is queued before super.onDestroy and runs on the shared executors, so
        // it may complete after the activity is gone.
        AppContext.INSTANCE.executors.submit((d_2) ShutdownTask.INSTANCE);
        super.onDestroy();
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        AdsManager.getInstance().attach(this, null);
        getWizard().addStep((a.a_2) ToWelcomeStep.INSTANCE);
        getWizard().addStep((a.a_2) new RootTestStarter(this));
        getWizard().addStep((a.a_2) SuccessStepInit.INSTANCE);
        getWizard().addStep((a.a_2) FailedStepInit.INSTANCE);
        getWizard().addStep((a.a_2) NoRootStepInit.INSTANCE);
        getWizard().addStep((a.a_2) new DeviceListStarter(this));
        getWizard().addStep((a.a_2) InitSlide.INSTANCE);
        getWizard().exitClosure = (d_2) new ExitConfirmTask(this);
        Wizard wizard = getWizard();
        UndeletePrefs undeleteprefs = UndeletePrefs.INSTANCE;
        // When the rootRequested preference, read with rootRequestedProps[0], is true the wizard
        // goes to 5; otherwise it starts at 0.
        Wizard.goTo(wizard, ((Boolean)undeleteprefs.rootRequestedCallback.a(undeleteprefs, UndeletePrefs.rootRequestedProps[0])).booleanValue() ? 5 : 0);
    }

    @Override
    public final void onBackPressed()
    {
        // super.onBackPressed is not called, so a back press only moves the wizard.
        getWizard().back();
    }

    public final void exitIfUnhandled()
    {
        // AdsManager.show gets a FinishListener for this activity; when show returns false,
        // finish() runs at once instead.
        if(!AdsManager.getInstance().show(new FinishListener(this)))
            finish();
    }

    public static final boolean isFirstRun(WizardActivity wizardactivity)
    {
        return wizardactivity.firstRun;
    }

    public static final void clearFirstRun(WizardActivity wizardactivity)
    {
        wizardactivity.firstRun = false;
    }

    private static final a.v viewIds[];
    public static final a.e.a.a.c logger;

    /**
     * Row holder with title and subtitle text views, each fetched through a delegate built from a
     * supplier over the row view; viewIds positions 0 and 1 must stay paired with getTitle and
     * getSubTitle.
     */
    static final class ViewHolder extends ExViewHolder
    {

        public final TextView getTitle()
        {
            return titleDelegate.a(this, viewIds[0]);
        }

        public final TextView getSubTitle()
        {
            return subTitleDelegate.a(this, viewIds[1]);
        }

        static 
        {
            logger = a.e.a.a.a_2.a(ViewHolder.class);
            viewIds = (new a.v[]
                    {
                            new a.w("title"), new a.w("subTitle")
                    });
        }

        public ViewHolder(View view)
        {
            super(view);
            titleDelegate = a.d.c.a((d_2) new TitleViewSupplier(view));
            subTitleDelegate = a.d.c.a((d_2) new SubTitleViewSupplier(view));
        }

        private final a.d.j<? super Object, ? extends TextView> titleDelegate;
        private final a.d.j<? super Object, ? extends TextView> subTitleDelegate;
        private static final a.v viewIds[];
        public static final a.e.a.a.c logger;
    }
}
