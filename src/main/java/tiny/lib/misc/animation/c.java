package tiny.lib.misc.animation;

/**
 * A named value of a target object (legacy animator): a(target) reads it, a(target, value)
 * writes it.
 */
public abstract class c<T, V> {
    final Class<V> type;
    final String name;

    public c(Class<V> type, String name) {
        this.type = type;
        this.name = name;
    }

    public abstract V a(T target);

    public abstract void a(T target, V value);
}
