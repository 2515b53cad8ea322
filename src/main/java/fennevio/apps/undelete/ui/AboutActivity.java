/*
 * Shows the app's about and license texts as pages of a wizard, each page built from a title, an
 * asset path and a formatter for the loaded text. The about page comes first and is the only one
 * built with its footer flag set and given an on-show handler. A license page and a license list
 * step follow, and the wizard's exit action is set before it moves to the first page. Back presses
 * step back through the wizard's page stack and leave the activity only once that stack is empty.
 */
package fennevio.apps.undelete.ui;

import a.e_2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.Wizard;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

import tiny.lib.dialog.AppContext;
import tiny.lib.misc.annotations.ContentView;
import tiny.lib.misc.app.BaseViewHolder;
import tiny.lib.misc.app.ExtendedActivity;

@ContentView("R.layout.wizard_activity")
public final class AboutActivity extends ExtendedActivity
{
    public final static a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(AboutActivity.class);

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only the about page gets the footer. Its show handler is set on the returned
        // controller.
        addPageInternal(getString(R.string.about_title, getString(R.string.app_name)), "app/about.html", true, new AboutTextFormatter(this))
            .onShow = AboutLinksSlide.INSTANCE;

        // The defaults mask passed here is 4, so 4 & 8 is 0 and the license page keeps its
        // LicenseTextFormatter instead of the pass-through one.
        addPage(this, getString(R.string.license_title, getString(R.string.app_name)), "app/license.html", new LicenseTextFormatter(this), 4);
        getWizard().addStep(new LicenseListSlide(this));

        getWizard().exitClosure = new FinishAction(this);

        // Page 0 is the about page, since it was added first.
        Wizard.goTo(getWizard(), 0);
    }

    /**
     * Every page added through here has its footer flag off.
     */
    public static WizardController addPage(final AboutActivity $this, final String title, final String filePath, final e_2 formatter, final int _default)
    {
        // Bit 8 of the defaults mask selects the pass-through formatter
        return $this.addPageInternal(title, filePath, false, (_default & 8) != 0 ? (e_2) StringPassthrough.INSTANCE : formatter);
    }

    private WizardController addPageInternal(final String title, final String filePath, final boolean addFooter, final e_2<? super String, ? extends CharSequence> formatter)
    {
        return getWizard().addStep(new WizardSetup(this, formatter, title, filePath, addFooter));
    }

    @Override
    public final void onBackPressed()
    {
        // With pages left on the stack, back returns to the previous page instead of closing the
        // activity.
        if (getWizard().pageStack.isEmpty())
            super.onBackPressed();
        else
            getWizard().back();
    }

    private final a.d.j<? super AboutActivity, ? extends Wizard> wizardProperty = AppContext.createPrimaryHandler();
    /**
     * The wizard is read through the property handler, keyed by the first entry of properties.
     */
    private final Wizard getWizard() { return (Wizard) wizardProperty.a(this, properties[0]); }

    private final static a.v[] properties = new a.v[] { new a.w("wizard") };

    static final class ViewHolder extends BaseViewHolder
    {
        public final static a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(ViewHolder.class);

        static final a.v[] properties = new a.v[] { new a.w("title"), new a.w("subTitle") };

        final a.d.j<? super Object, ? extends TextView> titleView;
        private final a.d.j<? super Object, ? extends TextView> subTitleView;

        public ViewHolder(final View tView)
        {
            super(tView);
            // The title and subtitle views are each reached through a function wrapped on the
            // holder's view.
            titleView = a.d.c.a(new TitleViewFunction(tView));
            subTitleView = a.d.c.a(new SubTitleFinder(tView));
        }
    }
}
