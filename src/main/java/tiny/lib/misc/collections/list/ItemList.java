/*
 * Lets callers add items without knowing the collection.
 */
package tiny.lib.misc.collections.list;

/**
 * Something items can be added to.
 */
public interface ItemList<T> {
    boolean add(T item);
}
