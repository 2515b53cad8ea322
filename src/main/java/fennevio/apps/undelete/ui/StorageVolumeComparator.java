/*
 * Orders StorageVolume objects by their path strings and returns the compareTo result boxed as an
 * Object.
 */
package fennevio.apps.undelete.ui;

import a.c.a.c;
import a.f;

import fennevio.apps.undelete.storage.StorageVolume;

public final class StorageVolumeComparator extends c implements f {

    StorageVolumeComparator() {
    }

    @Override
    public Object a(Object o1, Object o2) {
        StorageVolume one = (StorageVolume) o1;
        StorageVolume two = (StorageVolume) o2;

        String oneName = one.getPath();
        String twoName = two.getPath();

        // A null path counts as empty: null against "/a" compares "" with "/a", which is negative,
        // so volumes without a path sort first.
        if (oneName == null) {
            oneName = "";
        }
        if (twoName == null) {
            twoName = "";
        }
        return oneName.compareTo(twoName);
    }
}
