/*
 * Dialog button handler that hands the whole action to the d_2 callback given at construction and
 * then returns a.aa.b.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import android.content.DialogInterface;

import java.util.HashSet;

    /**
     * On dialog close it only runs the callback. The dialog argument and selectedTypes are not
     * read.
     */
    final class SelectAllButtonCallback extends a.c.a.b<DialogInterface, a.aa> implements a.a_2 {
        final FileListFragment fragment;
        final HashSet selectedTypes;
        final d_2 callback;
        SelectAllButtonCallback(FileListFragment fragment, HashSet selectedTypes, d_2 callback){
            super();
            this.fragment = fragment;
            this.selectedTypes = selectedTypes;
            this.callback = callback;
        }

        @Override
        public final Object a(Object o) {
            // The callback runs synchronously on the calling thread, so an exception it throws
            // leaves a() before a.aa.b is returned.
            this.callback.a();
            return a.aa.b;
        }
    }
