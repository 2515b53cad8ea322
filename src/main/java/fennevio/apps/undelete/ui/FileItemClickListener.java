package fennevio.apps.undelete.ui;

import a.d_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.ui.base.ToastManager;
import fennevio.apps.undelete.ui.base.ToastMessage;

/**
 * Opens folders in another listing and hands every other file to an external viewer.
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {

    final FSListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Object obj = activity.getAdapter().getItem(position);
        // Items that are not FSFileObject, including null, are ignored.
        Object localObject = (obj instanceof FSListActivity.FSFileObject) ? obj : null;
        if (localObject == null) return;

        FSListActivity.FSFileObject info = (FSListActivity.FSFileObject) localObject;

        boolean flag = a.c.a.d.a(info.getType(), FileType.FOLDER);

        if (flag) {
            String s1 = info.file.getAbsolutePath();
            // A folder opens a new listing of its absolute path instead of a viewer.
            FSListActivity.open(activity, s1);
        } else {
            try {
                Intent intent4 = new Intent(Intent.ACTION_VIEW);
                // The viewer is chosen by the item's MIME type, with a file URI as the data.
                Uri localUri2 = Uri.fromFile(info.file);
                String str6 = info.getMimeType();
                Intent localIntent3 = intent4.setDataAndType(localUri2, str6);
                activity.startActivity(localIntent3);
            } catch (Exception e1) {
                int idResources = R.string.no_app_found_to_show_file;
                int toast = Toast.LENGTH_SHORT;
                d_2 emptyResultTask = (d_2) EmptyResultTask.INSTANCE;
                ToastMessage localToastMessage2 = ToastManager.make((Context) activity, idResources, toast, emptyResultTask);
                localToastMessage2.show();
            }
        }
    }

    FileItemClickListener(FSListActivity fsListActivity) {
        super();
        activity = fsListActivity;
    }

}
