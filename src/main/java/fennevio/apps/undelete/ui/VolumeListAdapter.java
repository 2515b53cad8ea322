/*
 * List adapter for the device-list page that draws StorageVolume items with the device-list item
 * layout. Rows reuse a WizardActivity.ViewHolder tied to each inflated view. Each real volume gets
 * a title and a visible subtitle chosen by its flags, while the placeholder draws as a centered
 * "more" row with the subtitle hidden.
 */
package fennevio.apps.undelete.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.StorageVolume;
import tiny.lib.misc.app.ExViewHolder;

final class VolumeListAdapter extends ArrayAdapter {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(VolumeListAdapter.class);
    // marker item shown as the "more" entry at the end of the list
    final StorageVolume placeholder = new StorageVolume(null, null, null);

    public VolumeListAdapter(Context context) {
        super(context, R.layout.wizard_device_list_item);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StorageVolume volume = (StorageVolume) getItem(position);
        if (volume == null) {
            a.c.a.d.a();
        }
        View view;
        WizardActivity.ViewHolder holder;
        // A recycled view is used as is. A new one is inflated and wrapped in a fresh ViewHolder,
        // and that holder's view becomes the row.
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.wizard_device_list_item, parent, false);
            if (view == null) {
                a.c.a.d.a();
            }
            view = ((ExViewHolder) new WizardActivity.ViewHolder(view)).view;
        }
        // The holder is read back from the view on both paths, so recycled views must come from
        // this method.
        holder = (WizardActivity.ViewHolder) ExViewHolder.getHolder(view);
        if (!a.c.a.d.a(volume, this.placeholder)) {
            // Gravity is reset to left because a recycled row may have been a centered placeholder
            // row.
            holder.getTitle().setGravity(Gravity.LEFT);
            // Flags 1 and 2 show the internal or external storage label with the path below it.
            // Any other value shows the path as the title and the volume label as the subtitle.
            switch (volume.getFlags()) {
                case 1:
                    holder.getTitle().setText(getContext().getString(R.string.internalStorage));
                    holder.getSubTitle().setText(volume.getPath());
                    break;
                case 2:
                    holder.getTitle().setText(getContext().getString(R.string.externalStorage));
                    holder.getSubTitle().setText(volume.getPath());
                    break;
                default:
                    holder.getTitle().setText(volume.getPath());
                    holder.getSubTitle().setText(volume.getLabel());
                    break;
            }
            // The subtitle is made visible again because a recycled placeholder row had it hidden.
            holder.getSubTitle().setVisibility(View.VISIBLE);
            return view;
        }
        holder.getTitle().setText(R.string.list_more);
        holder.getSubTitle().setVisibility(View.GONE);
        holder.getTitle().setGravity(Gravity.CENTER);
        return view;
    }
}
