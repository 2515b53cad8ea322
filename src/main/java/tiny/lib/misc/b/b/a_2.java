package tiny.lib.misc.b.b;

import android.util.LruCache;

/**
 * Memory cache that drops the least recently used entries past maxSize: b(key) reads, a(key,
 * value) stores, and a(value) weighs an entry (1 unless overridden).
 */
public class a_2 extends LruCache<Object, Object> {
    public a_2(int maxSize) {
        super(maxSize);
    }

    public int a(Object value) {
        return 1;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        return a(value);
    }

    public final Object b(Object key) {
        return get(key);
    }

    public final Object a(Object key, Object value) {
        return put(key, value);
    }
}
