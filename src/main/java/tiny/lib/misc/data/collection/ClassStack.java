/*
 * Array-backed stack of classes with a public size count.
 */
package tiny.lib.misc.data.collection;

import java.util.Arrays;

/**
 * A stack of classes: pop gives the one added last.
 */
public final class ClassStack {
    public int size;
    private Class<?>[] items = new Class<?>[8];

    public void add(Class<?> clazz) {
        // Grows by doubling when full, for example from 8 to 16 slots.
        if (this.size == this.items.length) {
            this.items = Arrays.copyOf(this.items, this.size * 2);
        }
        this.items[this.size++] = clazz;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Needs a non-empty stack; check isEmpty first.
     */
    public Object pop() {
        Class<?> clazz = this.items[--this.size];
        // The freed slot is cleared so the class is no longer referenced.
        this.items[this.size] = null;
        return clazz;
    }
}
