/*
 * A HashMap that also records the reverse of each put.
 */
package tiny.lib.misc.app.inject;

import java.util.HashMap;

/**
 * Resource names to ids, which also keeps namesById, the reverse of every non-null entry put.
 */
/*package*/ final class ResourceMap<K, V> extends HashMap<K, V> {
    final HashMap<V, K> namesById = new HashMap<V, K>();

    @Override
    public V put(K key, V value) {
        // Null ids get no reverse entry; two names with the same id leave the later name in
        // namesById.
        if (value != null) {
            this.namesById.put(value, key);
        }
        return super.put(key, value);
    }
}
