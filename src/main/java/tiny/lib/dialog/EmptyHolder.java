package tiny.lib.dialog;

/**
 * Its only instance is INSTANCE, created during class initialisation.
 */
public final class EmptyHolder {
    EmptyHolder() {}

    public static final a.e.a.a.c LOG;

    public static final EmptyHolder INSTANCE;

    static {
        LOG = a.e.a.a.a_2.a(EmptyHolder.class);
        INSTANCE = new EmptyHolder();
    }
}
