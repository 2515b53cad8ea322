/*
 * Handles taps in the FSListActivity list. Items that are not FSFileObject are ignored. Items
 * whose type passes the a.c.a.d.a check against FileType.FOLDER go to FSListActivity.open with
 * their absolute path. Every other file is offered to other apps through an ACTION_VIEW intent,
 * and a short toast appears when that fails.
 */
package fennevio.apps.undelete.ui;


import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.ui.base.ToastManager;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

    final FSListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Object obj = activity.getAdapter().getItem(position);
        Object localObject = (obj instanceof FSListActivity.FSFileObject) ? obj : null;
        if (localObject == null) return;

        FSListActivity.FSFileObject info = (FSListActivity.FSFileObject) localObject;

        if (a.c.a.d.a(info.getType(), FileType.FOLDER)) {
            FSListActivity.open(activity, info.file.getAbsolutePath());
        } else {
            try {
                // Uri.fromFile yields a file URI paired with the item's MIME type. Any exception
                // from startActivity, not only a missing viewer app, ends in the toast.
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(info.file), info.getMimeType()));
            } catch (Exception e1) {
                ToastManager.make(activity, R.string.no_app_found_to_show_file, Toast.LENGTH_SHORT, EmptyResultTask.INSTANCE).show();
            }
        }
    }

    FileItemClickListener(FSListActivity fsListActivity) {
        super();
        activity = fsListActivity;
    }

}
