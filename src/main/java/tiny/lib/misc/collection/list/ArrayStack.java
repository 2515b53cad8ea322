/*
 * ArrayList with stack access at its end.
 */
package tiny.lib.misc.collection.list;

import java.util.ArrayList;

/**
 * A list used as a stack: the top is the last element.
 */
public final class ArrayStack<T> extends ArrayList<T> {
    /**
     * On an empty stack, peek and pop throw IndexOutOfBoundsException.
     */
    public T peek() {
        return get(size() - 1);
    }

    public T pop() {
        return remove(size() - 1);
    }
}
