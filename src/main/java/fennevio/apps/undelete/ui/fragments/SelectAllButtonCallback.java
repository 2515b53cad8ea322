package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import android.content.DialogInterface;

import java.util.HashSet;

    /**
     * On dialog close it only runs the callback. The dialog argument and selectedFiles are not
     * read.
     */
    final class SelectAllButtonCallback extends a.c.a.b<DialogInterface, a.aa> implements a.a_2 {
        final FileListFragment fragment;
        final HashSet selectedFiles;
        final d_2 callback;
        SelectAllButtonCallback(FileListFragment fragment, HashSet selectedFiles, d_2 callback){
            super();
            this.fragment = fragment;
            this.selectedFiles = selectedFiles;
            this.callback = callback;
        }

        @Override
        public final Object a(Object o) {
            this.callback.a();
            return a.aa.b;
        }
    }
