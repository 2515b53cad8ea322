package tiny.lib.dialog;

import a.b_2;

import tiny.lib.misc.payload.SettingsStore;

/**
 * secondValue holds the code and firstValue the default, matching how ValueBinderFactory passes
 * them.
 */
final class BinaryInvoker extends a.c.a.b implements b_2 {
    final int firstValue;
    final int secondValue;

    BinaryInvoker(int firstValue, int secondValue) {
        super();
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object a(Object receiver, Object property) {
        SettingsStore holder = (SettingsStore) receiver;
        return holder.getBoolean(secondValue, firstValue);
    }
}
