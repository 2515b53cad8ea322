/*
 * Collects every enumerated block as a (block, index) Pair of Longs in the shared ItemList. An
 * error while adding is logged under the session tag and not rethrown, so enumeration carries on.
 */
package fennevio.apps.undelete.storage.scan;

import android.util.Pair;

import tiny.lib.log.Log;
import tiny.lib.misc.collections.list.ItemList;

final class BlockCollector implements BlockCallback
{
    final FileScanner       session;
    final ItemList          blocks;

    BlockCollector(final FileScanner session, final ItemList collection)
    {
        super();

        this.session = session;
        this.blocks = collection;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEnumBlock(final long block, final long index)
    {
        try
        {
            this.blocks.add(new Pair<Long, Long>(Long.valueOf(block), Long.valueOf(index)));
        }
        catch (final Throwable e)
        {
            Log.error(this.session.tag, "onEnumBlock()", e);
        }
    }

}
