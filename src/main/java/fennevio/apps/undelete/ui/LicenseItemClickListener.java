/*
 * Reacts to a tap on a row of the license list by moving the wizard to the page at that row's
 * position plus three. It reaches the wizard through the LicenseListUpdater that installed it.
 */
package fennevio.apps.undelete.ui;

import android.view.View;
import android.widget.AdapterView;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class LicenseItemClickListener implements AdapterView.OnItemClickListener {
    final LicenseListUpdater parent;
    
    @Override
    public final void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        // Row 0 opens page 3, row 1 opens page 4, and so on.
        WizardController.showPage(this.parent.parent.wizard, position + 3);
    }
    
    LicenseItemClickListener(LicenseListUpdater outer) {
        this.parent = outer;
    }
}
