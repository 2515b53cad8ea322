/*
 * Singleton holding one private Object created at construction; AppContext keeps it in a private
 * field.
 */
package tiny.lib.dialog;

public final class LockHolder {
    private final Object lock;

    LockHolder() {
        this.lock = new Object();
    }

    public static final a.e.a.a.c LOG;

    public static final LockHolder INSTANCE;

    static {
        LOG = a.e.a.a.a_2.a(LockHolder.class);
        INSTANCE = new LockHolder();
    }
}
