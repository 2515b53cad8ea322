/*
 * Rebuilds a StorageVolume from a Parcel by reading label, path and fsType as strings and then
 * flags as an int, matching the order the fields were written.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;

final class StorageVolumeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        final StorageVolume vol = new StorageVolume();
        vol.label = source.readString();
        vol.path = source.readString();
        vol.fsType = source.readString();
        vol.flags = source.readInt();
        return vol;
    }

    @Override
    public Object[] newArray(int size) {
        return new StorageVolume[size];
    }
}
