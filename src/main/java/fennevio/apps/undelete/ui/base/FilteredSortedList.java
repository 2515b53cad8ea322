/*
 * A List view over items kept in sorted order, backed by a full source list and a display list
 * that holds only the items every filter accepts. add and addAll place each item in both lists by
 * binary search with comparator, while every other List method acts on the display list alone.
 * size reports count, which changes only on clear or when notifyChanged runs, either directly on
 * the main thread or through a posted NotifyRunnable. Callers must therefore call notifyChanged
 * after changes before listeners and size catch up.
 */
package fennevio.apps.undelete.ui.base;

import a.e_2;
import a.IteratorsJVM;
import a.VoidResult;
import a.c.a.Checks;
import a.c.a.IteratorArrays;
import a.e.a.a.Logger;
import a.e.a.a.LoggerFactory;

import tiny.lib.misc.GlobalHooks;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class FilteredSortedList<T> implements List
{
    public static final Logger LOG;
    public final List displayList;
    public final List sourceList;
    /**
     * A listener added twice is still called once per notification, and the call order is not
     * defined.
     */
    public final HashSet<e_2> listeners;
    /**
     * This is the cached display size; add and the delegating mutators never update it.
     */
    public int count;
    public final ArrayList<Filter> filters;
    /**
     * Used by insertionIndex. Assigning a new comparator does not reorder items already stored.
     */
    public Comparator comparator;
    
    /**
     * Returns the index of an equal element if binarySearch finds one; otherwise it decodes the
     * insertion point from the negative result. Example: in [1, 3, 5], searching for 4 returns -3,
     * which becomes -(-3 + 1) = 2, between 3 and 5. The list must already be sorted by comparator.
     */
    private final int insertionIndex(final Object o, final List list) {
        int binarySearch;
        if ((binarySearch = Collections.binarySearch(list, o, (Comparator<? super Object>)this.comparator)) < 0) {
            binarySearch = -(binarySearch + 1);
        }
        return binarySearch;
    }
    
    // Keeps every item in the sorted source list; only items accepted by all filters reach the display list.
    @Override
    public final boolean add(final Object o) {
        final int insertionIndex = this.insertionIndex(o, this.sourceList);
        // An index equal to the size means the item sorts last, so it is appended.
        if (insertionIndex == IteratorsJVM.sizeOf((Collection)this.sourceList)) {
            this.sourceList.add(o);
        }
        else {
            this.sourceList.add(insertionIndex, o);
        }
        final Iterator<Filter> iterator = this.filters.iterator();
        // With no filters registered, every item is accepted.
        boolean accepted = true;
        while (iterator.hasNext()) {
            if (!iterator.next().accepts(o)) {
                accepted = false;
                break;
            }
        }
        if (accepted) {
            // The display position is searched separately, because the display list holds only
            // accepted items and its indexes differ from those of the source list.
            final int insertionIndex2 = this.insertionIndex(o, this.displayList);
            if (insertionIndex2 == IteratorsJVM.sizeOf((Collection)this.displayList)) {
                this.displayList.add(o);
            }
            else {
                this.displayList.add(insertionIndex2, o);
            }
        }
        // Returns true even when the item is filtered out of the display list.
        return true;
    }
    
    @Override
    public final int size() {
        return this.count;
    }
    
    @Override
    public final void clear() {
        // Zeroing count here makes size() return 0 at once, without waiting for notifyChanged.
        this.count = 0;
        this.displayList.clear();
        this.sourceList.clear();
    }
    
    @Override
    public final boolean addAll(final Collection collection) {
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            // Each element goes through add, so it is sorted and filtered on its own; an empty
            // collection still returns true.
            this.add(iterator.next());
        }
        return true;
    }
    
    public final void addListener(final e_2 listener) {
        this.listeners.add(listener);
    }
    
    // Publishes the display list size to listeners, always on the main thread.
    public final void notifyChanged() {
        // Off the main thread the same work is posted as a NotifyRunnable, so listeners run only
        // on the main thread.
        if (Checks.areEqual(Thread.currentThread(), (Object)GlobalHooks.mainThread())) {
            this.count = this.displayList.size();
            final Iterator<e_2> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().a(this);
            }
            return;
        }
        GlobalHooks.post((Runnable)new NotifyRunnable(this));
    }
    
    /**
     * This index-based mutator and the bulk ones below act on the display list only: they skip
     * sorting, filtering and the source list, and leave count unchanged.
     */
    @Override
    public final void add(final int n, final Object o) {
        this.displayList.add(n, o);
    }
    
    @Override
    public final boolean addAll(final int n, final Collection collection) {
        return this.displayList.addAll(n, collection);
    }
    
    @Override
    public final boolean contains(final Object o) {
        return this.displayList.contains(o);
    }
    
    @Override
    public final boolean containsAll(final Collection collection) {
        return this.displayList.containsAll(collection);
    }
    
    @Override
    public final Object get(final int n) {
        return this.displayList.get(n);
    }
    
    @Override
    public final int indexOf(final Object o) {
        return this.displayList.indexOf(o);
    }
    
    @Override
    public final boolean isEmpty() {
        return this.displayList.isEmpty();
    }
    
    @Override
    public final Iterator iterator() {
        return this.displayList.iterator();
    }
    
    @Override
    public final int lastIndexOf(final Object o) {
        return this.displayList.lastIndexOf(o);
    }
    
    @Override
    public final ListIterator listIterator() {
        return this.displayList.listIterator();
    }
    
    @Override
    public final ListIterator listIterator(final int n) {
        return this.displayList.listIterator(n);
    }
    
    @Override
    public final Object remove(final int n) {
        return this.displayList.remove(n);
    }
    
    @Override
    public final boolean remove(final Object o) {
        return this.displayList.remove(o);
    }
    
    @Override
    public final boolean removeAll(final Collection collection) {
        return this.displayList.removeAll(collection);
    }
    
    @Override
    public final boolean retainAll(final Collection collection) {
        return this.displayList.retainAll(collection);
    }
    
    @Override
    public final Object set(final int n, final Object o) {
        return this.displayList.set(n, o);
    }
    
    @Override
    public final List subList(final int n, final int n2) {
        return this.displayList.subList(n, n2);
    }
    
    @Override
    public final Object[] toArray() {
        // The array is sized from size(), which is the cached count. If the display list is
        // shorter, the array is trimmed with Arrays.copyOf; if it is longer, the extra items are
        // appended through IteratorArrays.fill.
        Object[] array = new Object[this.size()];
        final Iterator iterator = this.iterator();
        int i = 0;
        while (i < array.length) {
            if (iterator.hasNext()) {
                array[i] = iterator.next();
                ++i;
            }
            else {
                return Arrays.copyOf(array, i);
            }
        }
        if (iterator.hasNext()) {
            array = (Object[])IteratorArrays.fill(array, iterator);
        }
        return array;
    }
    
    @Override
    public final Object[] toArray(final Object[] copy) {
        final int size = this.size();
        Object[] array = copy;
        // The caller's array is reused when it is large enough; otherwise a new array of its
        // component type is created.
        if (copy.length < size) {
            array = (Object[])Array.newInstance(copy.getClass().getComponentType(), size);
        }
        final Iterator iterator = this.iterator();
        int i = 0;
        while (i < array.length) {
            if (iterator.hasNext()) {
                array[i] = iterator.next();
                ++i;
            }
            else {
                if (copy != array) {
                    array = Arrays.copyOf(array, i);
                }
                else {
                    // When the caller's array has spare room, the slot after the last element is
                    // set to null, as List.toArray(T[]) requires.
                    array[i] = null;
                }
                return array;
            }
        }
        if (iterator.hasNext()) {
            array = (Object[])IteratorArrays.fill(array, iterator);
        }
        return array;
    }
    
    static {
        LOG = LoggerFactory.getLogger(FilteredSortedList.class);
    }
    
    /**
     * Both lists come from the caller and must already be sorted by comparator, because
     * insertionIndex binary-searches them.
     */
    public FilteredSortedList(final List displayList, final List sourceList, final Comparator comparator) {
        this.displayList = displayList;
        this.sourceList = sourceList;
        this.listeners = new HashSet<e_2>();
        this.count = 0;
        this.filters = new ArrayList<Filter>();
        this.comparator = comparator;
    }
}
