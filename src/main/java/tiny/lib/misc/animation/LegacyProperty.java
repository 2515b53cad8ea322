/*
 * An abstract getter/setter pair that the legacy animators write values through; the type and name
 * are stored as given, for subclasses in this package.
 */
package tiny.lib.misc.animation;

/**
 * A named value of a target object (legacy animator): get(target) reads it, set(target, value)
 * writes it.
 */
public abstract class LegacyProperty<T, V> {
    final Class<V> type;
    final String name;

    public LegacyProperty(Class<V> type, String name) {
        this.type = type;
        this.name = name;
    }

    public abstract V get(T target);

    public abstract void set(T target, V value);
}
