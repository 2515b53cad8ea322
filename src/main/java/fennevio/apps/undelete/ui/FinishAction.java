/*
 * Action that, when invoked, finishes the AboutActivity it was built with and returns a.aa.b as
 * its result.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

final class FinishAction extends a.c.a.c<a.aa>
    implements d_2<a.aa>
{

    @Override
    public final Object a()
    {
        activity.finish();
        return a.aa.b;
    }

    final AboutActivity activity;

    FinishAction(AboutActivity aboutactivity)
    {
        super();
        activity = aboutactivity;
    }
}
