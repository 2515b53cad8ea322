/*
 * ArrayAdapter over FileObject rows that inflates file_list_item only when no view can be recycled
 * and reuses it through the holder kept in its tag. Each bind fills the text fields from the
 * FileObject and takes the image only from the shared LruCache, so getView itself never loads a
 * drawable.
 */
package fennevio.apps.undelete.ui.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.util.ThumbnailUtils;

import java.util.List;

import tiny.lib.misc.app.ExViewHolder;

/**
 * Rows of a file list: name, size, MIME type and the icon or thumbnail already in the loader's
 * cache. Drawables not cached yet are loaded and shown by FileObjectLoader through the list's
 * ItemManager.
 */
public final class FileObjectAdapter extends ArrayAdapter<FileObject> {
    /**
     * Looked up with the FileObject as key, so a hit depends on that object's equality.
     */
    private final LruCache<Object, Object> drawableCache;

    public FileObjectAdapter(Context context, LruCache<Object, Object> drawableCache, List<FileObject> list) {
        super(context, R.layout.file_list_item, list);
        this.drawableCache = drawableCache;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a freshly inflated view needs a holder; a recycled convertView already carries one
        // in its tag, so getHolder below finds a holder either way.
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.file_list_item, parent, false);
            // The holder stores itself in the view's tag, where FileObjectLoader finds it.
            new FileObjectLoader.ViewHolder(view);
        }

        final FileObjectLoader.ViewHolder holder = ExViewHolder.getHolder(view);
        // A null element at this position would throw at getDisplayName.
        final FileObject file = this.getItem(position);
        holder.nameView.setText(file.getDisplayName());
        holder.sizeView.setText(ThumbnailUtils.formatFileSize(this.getContext(), null, file.getSize()));
        holder.advancedView.setText(file.getMimeType());
        // A recycled row must not keep the previous file's drawable: null until the loader shows it.
        holder.imageView.setImageDrawable((Drawable) this.drawableCache.get(file));
        return view;
    }
}
