/*
 * Walks the child views that AppUtils.getChildViews returns for the controller's text view, which
 * must be a ViewGroup, and blanks each TextView among them. Other child views are skipped. When
 * owner.addFooter is true, the step changes nothing.
 */
package fennevio.apps.undelete.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

import java.util.Iterator;

import tiny.lib.support.AppUtils;

/**
 * Step that, when owner.addFooter is false, clears the text of every TextView child.
 */
final class ClearTextSlide
        extends a.c.a.b
        implements a.a_2 {
    ClearTextSlide(WizardSetup wzwizardsetup) {
        super();
        owner = wzwizardsetup;
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        if (!owner.addFooter) {
            Iterator iterator = AppUtils.getChildViews((ViewGroup) wizardcontroller.getTextView()).a();
            while (iterator.hasNext()) {
                View view = (View) iterator.next();
                if (!(view instanceof TextView)) {
                    view = null;
                }
                TextView textview = (TextView) view;
                if (textview != null) {
                    // TextView treats null as empty text, so each view ends up showing nothing.
                    textview.setText(null);
                }
            }

        }
        return a.aa.b;
    }

    final WizardSetup owner;
}
