/*
 * Each call to a() creates a new FileObjectLoader bound to the FSListActivity given at
 * construction; no loader is cached here.
 */
package fennevio.apps.undelete.ui;

import a.d_2;


import fennevio.apps.undelete.ui.items.FileObjectLoader;

final class FileObjectLoaderFactory extends a.c.a.c<FileObjectLoader> implements d_2<FileObjectLoader> {

    final FSListActivity activity;

    @Override
    public final Object a() {
        return new FileObjectLoader(activity);
    }

    FileObjectLoaderFactory(FSListActivity fsListActivity) {
        super();
        activity = fsListActivity;
    }

}
