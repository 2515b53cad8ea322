/*
 * Main-thread half of FilteredSortedList.notifyChanged, posted when that method runs on another
 * thread: it refreshes the owner's count from the display list, then calls each listener with the
 * owner.
 */
package fennevio.apps.undelete.ui.base;

import a.e_2;
import a.VoidResult;

import java.util.Iterator;

public final class NotifyRunnable implements Runnable
{
    final FilteredSortedList owner;
    
    @Override
    public final void run() {
        this.owner.count = owner.displayList.size();
        final Iterator<e_2> iterator = owner.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().a(owner);
        }
    }
    
    NotifyRunnable(final FilteredSortedList owner) {
        this.owner = owner;
    }
}
