/*
 * Creates a new FileObjectLoader bound to the fragment's current activity each time a() runs.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import android.support.v4.app.FragmentActivity;

import fennevio.apps.undelete.ui.items.FileObjectLoader;

final class FileObjectLoaderFactory
        extends a.c.a.c<FileObjectLoader>
        implements d_2<FileObjectLoader> {

    @Override
    public final Object a() {
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity; a.c.a.d.a() is called in that case before
        // construction.
        if(activity == null) {
            a.c.a.d.a();
        }

        return new FileObjectLoader(activity);
    }

    FileObjectLoaderFactory(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FileListFragment fragment;
}
