/*
 * Writes a boolean under a fixed code into a SettingsStore; ValueBinderFactory pairs it with
 * BinaryInvoker inside a ValueBinder.
 */
package tiny.lib.dialog;

import a.aa;
import a.c_2;

import tiny.lib.misc.payload.SettingsStore;

final class BooleanSetter extends a.c.a.b implements c_2 {
    final int code;
    BooleanSetter(int code) { super(); this.code = code; }

    @Override
    public final Object a(Object receiver, Object value) {
        SettingsStore holder = (SettingsStore) receiver;
        // The unboxing cast throws NullPointerException for null and ClassCastException for a
        // value that is not a Boolean.
        boolean realValue = (Boolean) value;
        holder.putBoolean(code, realValue);
        return aa.b;
    }
}
