/*
 * Stateless one-argument function shared through INSTANCE; it ignores its argument and always
 * returns a.aa.b.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class UnitFunction extends a.c.a.b<WizardController, a.aa>
    implements a.a_2
{

    @Override
    public final Object a(Object obj)
    {
        return a.aa.b;
    }

    static final UnitFunction INSTANCE = new UnitFunction();
}
