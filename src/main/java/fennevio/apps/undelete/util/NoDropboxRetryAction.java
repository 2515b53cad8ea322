/*
 * Stateless no-op whose single INSTANCE is made when the class loads; each call gives back a.aa.b.
 */
package fennevio.apps.undelete.util;

import a.d_2;

/**
 * Shared supplier that takes no input and always returns a.aa.b.
 */
final class NoDropboxRetryAction extends a.c.a.c<a.aa> implements d_2<a.aa> {

    static final NoDropboxRetryAction INSTANCE = new NoDropboxRetryAction();

    @Override
    public final a.aa a() {
        return a.aa.b;
    }
}
