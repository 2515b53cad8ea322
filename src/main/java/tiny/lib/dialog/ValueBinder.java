/*
 * Pairs a getter and a setter over a SettingsStore receiver: the read overload casts the receiver
 * and passes it with the property to the getter, and the write overload passes the value to the
 * setter. A receiver that is not a SettingsStore throws ClassCastException.
 */
package tiny.lib.dialog;

import a.b_2;
import a.c_2;

import tiny.lib.misc.payload.SettingsStore;

final class ValueBinder implements a.d.k {
    private final b_2 getter;
    private final c_2 setter;
    public static final a.e.a.a.c LOG;

    public ValueBinder(b_2 getter, c_2 setter) {
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public final Object a(Object receiver, a.v property) {
        SettingsStore bundle = (SettingsStore) receiver;
        return getter.a(bundle, property);
    }

    @Override
    public final void a(Object receiver, Object value) {
        SettingsStore bundle = (SettingsStore) receiver;
        setter.a(bundle, value);
    }

    static {
        LOG = a.e.a.a.a_2.a(ValueBinder.class);
    }
}
