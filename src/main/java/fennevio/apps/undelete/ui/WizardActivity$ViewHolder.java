package fennevio.apps.undelete.ui;

import a.d_2;

import android.view.View;
import android.widget.TextView;

import tiny.lib.misc.app.ExViewHolder;

/**
 * Holds the title and subtitle text views of one row; both delegates are built from the row view
 * given here.
 */
final class WizardActivity$ViewHolder extends ExViewHolder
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
        logger = a.e.a.a.a_2.a(WizardActivity$ViewHolder.class);
        // Order matches getTitle (slot 0) and getSubTitle (slot 1).
        viewIds = (new a.v[]
                {
                        new a.w("title"), new a.w("subTitle")
                });
    }

    public WizardActivity$ViewHolder(View view)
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
