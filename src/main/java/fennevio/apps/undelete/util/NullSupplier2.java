package fennevio.apps.undelete.util;

import a.d_2;

/**
 * Shared supplier that always yields null. It is SyncSettings' default stream source.
 */
final class NullSupplier2 extends a.c.a.c<Void> implements d_2<Void> {

    static final NullSupplier2 INSTANCE = new NullSupplier2();

    @Override
    public final Void a() {
        return null;
    }
}
