/*
 * Packs the two extras PreviewActivity is started with: the file's getFlags() value under
 * FileScanner.indexName, and the storage volume under ScanActivity.extraVolume.
 */
package fennevio.apps.undelete.ui;

import android.content.Intent;
import android.os.Parcelable;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.util.FileScanner;

import tiny.lib.support.AppUtils;

/**
 * Helper class for {@link fennevio.apps.undelete.ui.PreviewActivity} intents
 */
public final class PreviewIntents {

    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(PreviewIntents.class);

    /**
     * Create {@link Intent} to start {@link fennevio.apps.undelete.ui.PreviewActivity} for selected {@link FileObject}
     */
    public static Intent createIntent(FileObject fileObject, StorageVolume storageVolume) {
        Intent intent = AppUtils.createIntent(PreviewActivity.class);
        intent.putExtra(FileScanner.indexName, fileObject.getFlags());
        // The cast selects the putExtra(String, Parcelable) overload, so the volume travels as a
        // Parcelable and must be read back as one.
        return intent.putExtra(ScanActivity.extraVolume, (Parcelable) storageVolume);
    }

    private PreviewIntents() {
        super();
    }

    /**
     * Each call returns a new instance; the private constructor leaves this as the only way to get
     * one from outside the class.
     */
    public static final PreviewIntents create() {
        return new PreviewIntents();
    }
}
