/*
 * createValueBinder builds a boolean binder for one settings code: reads return the stored
 * boolean, falling back to defaultValue, and writes store the value under the same code.
 */
package tiny.lib.dialog;

import tiny.lib.misc.payload.SettingsStore;

public final class ValueBinderFactory {
    public static final <R extends SettingsStore> a.d.k<R, Boolean> createValueBinder(final int code, final int defaultValue) {
        // BinaryInvoker takes the default first and the code second, the reverse of this method's
        // parameter order.
        BinaryInvoker getter = new BinaryInvoker(defaultValue, code);
        BooleanSetter setter = new BooleanSetter(code);
        return new ValueBinder(getter, setter);
    }

    public static final a.e.a.a.c LOG;

    ValueBinderFactory() {
    }

    public static final ValueBinderFactory INSTANCE;

    static {
        LOG = a.e.a.a.a_2.a(ValueBinderFactory.class);
        INSTANCE = new ValueBinderFactory();
    }
}
