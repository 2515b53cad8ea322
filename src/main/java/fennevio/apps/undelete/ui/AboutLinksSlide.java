/*
 * Sets up the about page's text and navigation on the given WizardController. Each TextView child
 * of the controller's text view gets auto-link detection turned off (mask 0) and is marked
 * links-clickable. Back becomes a licenses button that shows page 2, and Next becomes an
 * app-license button that shows page 1.
 */
package fennevio.apps.undelete.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

import java.util.Iterator;

import tiny.lib.support.AppUtils;

final class AboutLinksSlide
        extends a.c.a.b
        implements a.a_2 {
    AboutLinksSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        // getTextView() is cast to ViewGroup, so a text view that is not a container throws
        // ClassCastException here.
        Iterator iterator = AppUtils.getChildViews((ViewGroup) wizardcontroller.getTextView()).a();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            if (!(view instanceof TextView)) {
                view = null;
            }
            TextView textview = (TextView) view;
            if (textview != null) {
                textview.setAutoLinkMask(0);
                textview.setLinksClickable(true);
            }
        }
        wizardcontroller.setBackText(R.string.third_party_licenses);
        wizardcontroller.canGoBack = (a.a_2) ModeTwoSlide.INSTANCE;
        wizardcontroller.setNextText(R.string.app_license);
        // canGoNext shows page 1 and returns false.
        wizardcontroller.canGoNext = (a.a_2) ModeOneSlide.INSTANCE;
        return a.aa.b;
    }

    static final AboutLinksSlide INSTANCE = new AboutLinksSlide();
}
