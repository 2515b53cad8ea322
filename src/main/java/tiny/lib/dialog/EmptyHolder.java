/*
 * Stateless singleton that implements two DialogFactory interfaces without declaring members of
 * its own; AppContext exposes it as placeholder and dialogs.
 */
package tiny.lib.dialog;

public final class EmptyHolder implements tiny.lib.support.util.dialog.DialogFactory, tiny.lib.ui.async.helpers.DialogFactory {
    EmptyHolder() {}

    public static final a.e.a.a.c LOG;

    public static final EmptyHolder INSTANCE;

    static {
        LOG = a.e.a.a.a_2.a(EmptyHolder.class);
        INSTANCE = new EmptyHolder();
    }
}
