// Stand-in for the Kotlin runtime's Delegates, as the app bundled it under the ProGuard name a.d.c.
package a.d;

import a.d_2;

public final class c {
    public static final c b = new c();

    private c() {
    }

    // notNull()
    public static <T> k<Object, T> a() {
        return new k<Object, T>() {
            private T value;

            @Override
            public T a(Object thisRef, a.v property) {
                if (value == null) {
                    throw new IllegalStateException("Property " + property.a() + " should be initialized before get");
                }
                return value;
            }

            @Override
            public void a(Object thisRef, T newValue) {
                value = newValue;
            }
        };
    }

    // lazy(initializer)
    public static <T> j<Object, T> a(d_2<? extends T> initializer) {
        return new Lazy<T>(initializer, null);
    }

    // blockingLazy(initializer), synchronized on a lock of its own
    public static <T> j<Object, T> b(d_2<? extends T> initializer) {
        return new Lazy<T>(initializer, new Object());
    }

    private static final class Lazy<T> implements j<Object, T> {
        private static final Object UNSET = new Object();
        private final d_2<? extends T> initializer;
        private final Object lock;
        private volatile Object value = UNSET;

        Lazy(d_2<? extends T> initializer, Object lock) {
            this.initializer = initializer;
            this.lock = lock;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T a(Object thisRef, a.v property) {
            if (value == UNSET) {
                if (lock == null) {
                    value = initializer.a();
                } else {
                    synchronized (lock) {
                        if (value == UNSET) {
                            value = initializer.a();
                        }
                    }
                }
            }
            return (T) value;
        }
    }
}
