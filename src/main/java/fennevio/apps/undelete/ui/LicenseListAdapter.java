/*
 * Array adapter that shows each string item as one license row. getView derives the shown text
 * from the item through a.m helpers and ".txt", inflates license_list_item only when no row is
 * being recycled, and writes that text into the title view of the row's AboutActivity.ViewHolder.
 */
package fennevio.apps.undelete.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fennevio.apps.undelete.R;

import tiny.lib.misc.app.ExViewHolder;

final class LicenseListAdapter extends ArrayAdapter
{

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        String s = (String)getItem(i);
        if(s == null)
            a.c.a.d.a();
        String s1 = a.m.b(s, a.m.a(s, ".txt"));
        View view1;
        View view2;
        // A recycled row is reused as it is; ExViewHolder.getHolder below is then called on either
        // the new or the reused row.
        if(view == null)
        {
            Context context = getContext();
            if(context == null)
                a.c.a.d.a();
            view1 = LayoutInflater.from(context).inflate(R.layout.license_list_item, viewgroup, false);
            if(view1 == null)
                a.c.a.d.a();
            view2 = ((ExViewHolder)new AboutActivity.ViewHolder(view1)).view;
        } else
        {
            view2 = view;
        }
        AboutActivity.ViewHolder holder = (AboutActivity.ViewHolder)ExViewHolder.getHolder(view2);
        ((TextView)holder.titleView.a(holder, AboutActivity.ViewHolder.properties[0])).setText((CharSequence)s1);
        return view2;
    }

    public LicenseListAdapter(Context context)
    {
        super(context, R.layout.wizard_device_list_item);
    }

    public static final a.e.a.a.c log = a.e.a.a.a_2.a(LicenseListAdapter.class);
}
