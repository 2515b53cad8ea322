package tiny.lib.dialog;

import a.b_2;

import tiny.lib.misc.payload.SettingsStore;

/**
 * Reads the boolean stored under code, with defaultValue as the default, in the order
 * ValueBinderFactory passes them.
 */
final class BinaryInvoker extends a.c.a.b implements b_2 {
    final int defaultValue;
    final int code;

    BinaryInvoker(int defaultValue, int code) {
        super();
        this.defaultValue = defaultValue;
        this.code = code;
    }

    @Override
    public final Object a(Object receiver, Object property) {
        SettingsStore holder = (SettingsStore) receiver;
        return holder.getBoolean(code, defaultValue);
    }
}
