package fennevio.apps.undelete.ui.fragments;

import a.d_2;

final class ListAdapterFactory
        extends a.c.a.c<org.lucasr.smoothie.j>
        implements d_2<org.lucasr.smoothie.j> {

    /**
     * Built from the fragment's getLoader(), the same source that FileListLoadTask asks for its
     * task.
     */
    @Override
    public final Object a() {
        return (new org.lucasr.smoothie.k((org.lucasr.smoothie.b) this.fragment.getLoader())).a().b().c().d();
    }

    ListAdapterFactory(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FileListFragment fragment;
}
