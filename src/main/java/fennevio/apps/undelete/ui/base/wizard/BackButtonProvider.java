/*
 * Supplies the wizard's back button on demand: a() looks up R.id.wizardBackButton under the
 * Wizard, throws a.z when no such view exists, and otherwise casts the result to Button.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.view.View;
import android.widget.Button;

import fennevio.apps.undelete.R;

final class BackButtonProvider extends a.c.a.c<Button> implements d_2<Button> {
    final Wizard wizard;

    BackButtonProvider(Wizard wizard) {
        super();
        this.wizard = wizard;
    }

    @Override
    public final Button a() {
        View view = this.wizard.findViewById(R.id.wizardBackButton);
        if (view == null) {
            throw new a.z("android.view.View? cannot be cast to android.widget.Button");
        }
        return (Button) view;
    }
}
