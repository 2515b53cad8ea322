/*
 * An ArrayAdapter that shows each String item as the text of a row inflated from layoutResId.
 * getView reuses convertView only when it is already a TextView and otherwise inflates a fresh
 * row.
 */
package fennevio.apps.undelete.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class TextLineAdapter extends ArrayAdapter {

    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(TextLineAdapter.class);

    private final int layoutResId;

    public TextLineAdapter(Context context, int layoutResId) {
        // Resource 0 goes to super because getView inflates layoutResId itself and never uses
        // ArrayAdapter's own row layout.
        super(context, 0);
        this.layoutResId = layoutResId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object inflate = (convertView instanceof TextView) ? convertView : null;
        TextView holder = (TextView) inflate;

        if (holder == null) {
            Context context = parent.getContext();

            inflate = LayoutInflater.from(context).inflate(layoutResId, parent, false);

            if (inflate == null) {
                throw new a.z("android.view.View cannot be cast to android.widget.TextView");
            }

            holder = (TextView) inflate;
        }

        Object item = getItem(position);
        // Items must be Strings; anything else added to this adapter fails here with a
        // ClassCastException.
        String name = (String) item;
        CharSequence text = (CharSequence) name;
        holder.setText(text);

        return (View) holder;
    }
}
