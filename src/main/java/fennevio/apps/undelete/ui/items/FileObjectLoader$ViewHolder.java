package fennevio.apps.undelete.ui.items;

import a.c.a.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fennevio.apps.undelete.R;

import tiny.lib.misc.app.ExViewHolder;

/**
 * Holds the image, name, size and advanced views of one row, looked up once when the holder is
 * built. Each lookup is checked for null before it is assigned.
 */
public final class FileObjectLoader$ViewHolder
extends ExViewHolder {
    final ImageView imageView;
    final TextView nameView;
    final TextView sizeView;
    final TextView advancedView;

    public FileObjectLoader$ViewHolder(View view) {
        super(view);
        ImageView imageView = (ImageView)this.findView(R.id.image);
        if (imageView == null) d.a();
        this.imageView = imageView;
        TextView textView = (TextView)this.findView(R.id.name);
        if (textView == null) d.a();
        this.nameView = textView;
        TextView textView2 = (TextView)this.findView(R.id.size);
        if (textView2 == null) d.a();
        this.sizeView = textView2;
        TextView textView3 = (TextView)this.findView(R.id.advanced);
        if (textView3 == null) d.a();
        this.advancedView = textView3;
    }
}
