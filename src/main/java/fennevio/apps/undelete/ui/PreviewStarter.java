/*
 * Its a() passes the activity's storage volume and a new PreviewSaveCallback to
 * SaveFileDialog.saveToVolume; that callback carries out the save.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import fennevio.apps.undelete.ui.base.SaveFileDialog;

final class PreviewStarter extends a.c.a.c<a.aa> implements d_2<a.aa> {

    final PreviewActivity activity;

    PreviewStarter(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public final Object a() {
        SaveFileDialog.saveToVolume(activity.storageVolume, new PreviewSaveCallback(this));

        return a.aa.b;
    }
}
