/*
 * Only create() makes instances, a new one per call; the class also holds a logger.
 */
package fennevio.apps.undelete.ui.fragments;

public final class FragmentFactory {

    private FragmentFactory() {
    }

    public static final FragmentFactory create() {
        return new FragmentFactory();
    }

    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(FragmentFactory.class);
}
