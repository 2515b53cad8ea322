/*
 * Shared supplier that always returns 0L, the default size in SyncSettings.
 */
package fennevio.apps.undelete.util;

import a.d_2;

final class ZeroLongSupplier extends a.c.a.c<Long> implements d_2<Long> {

    static final ZeroLongSupplier INSTANCE = new ZeroLongSupplier();

    @Override
    public final Long a() {
        return 0L;
    }
}
