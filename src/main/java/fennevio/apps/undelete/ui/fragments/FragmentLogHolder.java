/*
 * Holder that only has a private constructor and a shared static logger; each call to create()
 * returns a new instance.
 */
package fennevio.apps.undelete.ui.fragments;

public final class FragmentLogHolder
{
    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(FragmentLogHolder.class);

    private FragmentLogHolder() {
    }

    public static final FragmentLogHolder create() {
        return new FragmentLogHolder();
    }
}
