package fennevio.apps.undelete.util;

import a.d_2;

/**
 * Shared stateless supplier that always returns null.
 */
final class NullSupplier extends a.c.a.c<Void> implements d_2<Void> {

    static final NullSupplier INSTANCE = new NullSupplier();

    NullSupplier() {}

    @Override
    public final Void a() {
        return null;
    }
}
