/*
 * Item predicate: FilteredSortedList.add shows an item only if every filter accepts it.
 */
package fennevio.apps.undelete.ui.base;

import a.e.a.a.Logger;
import a.e.a.a.LoggerFactory;

public interface Filter
{
    Logger LOG = LoggerFactory.getLogger(Filter.class);
    
    boolean accepts(final Object item);
}
