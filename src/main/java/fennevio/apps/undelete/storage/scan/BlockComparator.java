/*
 * Orders (block, index) Pairs by their second value only, ascending, so (5, 3) sorts before (1, 7)
 * and equal indices compare as 0. An object that is not such a Pair fails the cast.
 */
package fennevio.apps.undelete.storage.scan;

import android.util.Pair;

import java.util.Comparator;

final class BlockComparator implements Comparator<Object>
{
    final FileScanner session;

    BlockComparator(final FileScanner session)
    {
        super();

        this.session = session;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(final Object obj1, final Object obj2)
    {
        final Pair<Long, Long> p1 = (Pair<Long, Long>) obj1;
        final Pair<Long, Long> p2 = (Pair<Long, Long>) obj2;

        if (p1.second < p2.second)
            return -1;
        else
        {
            if (p1.second.equals(p2.second))
                return 0;
            else
                return 1;
        }
    }

}
