/*
 * Interface with one method, perform, which receives an action to run, plus a logger shared
 * through the interface.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
public interface WizardCallback {
    a.e.a.a.c LOG = a.e.a.a.a_2.a(WizardCallback.class);

    void perform(d_2<? extends a.aa> action);
}
