/*
 * Orders storage volumes by path with String.compareTo, treating a null path as an empty string;
 * getSortedVolumes sorts removable volumes with it.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.StorageVolume;

public final class VolumePathComparator extends a.c.a.c  implements a.f {
    VolumePathComparator() {
    }

    @Override
    public final Object a(Object storageVolume, Object storageVolume2) {
        String path = ((StorageVolume) storageVolume).getPath();
        Comparable comparable = path == null ? "" : path;
        String otherPath = ((StorageVolume) storageVolume2).getPath();

        // For /mnt/sdcard against /mnt/sdcard1 the result is negative because a prefix sorts
        // first, and a null path sorts before any non-empty one.
        return comparable.compareTo(otherPath == null ? "" : otherPath);
    }


}
