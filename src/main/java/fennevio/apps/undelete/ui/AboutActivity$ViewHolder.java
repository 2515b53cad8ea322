package fennevio.apps.undelete.ui;

import android.view.View;
import android.widget.TextView;

import tiny.lib.misc.app.BaseViewHolder;

final class AboutActivity$ViewHolder extends BaseViewHolder
{
    public final static a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(AboutActivity$ViewHolder.class);

    /**
     * The order must match the properties: index 0 is the title and index 1 is the subtitle.
     */
    static final a.v[] properties = new a.v[] { new a.w("title"), new a.w("subTitle") };

    final a.d.j<? super Object, ? extends TextView> titleView;
    private final a.d.j<? super Object, ? extends TextView> subTitleView;

    public AboutActivity$ViewHolder(final View tView)
    {
        super(tView);
        // Both finders receive the same item root view passed to this holder.
        titleView = a.d.c.a(new TitleViewFunction(tView));
        subTitleView = a.d.c.a(new SubTitleFinder(tView));
    }
}
