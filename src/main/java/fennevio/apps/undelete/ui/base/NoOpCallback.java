package fennevio.apps.undelete.ui.base;

import a.d_2;
import a.VoidResult;
import a.c.a.NoArgLambda;

/**
 * Shared action that does nothing and returns a.aa.b.
 */
final class NoOpCallback extends NoArgLambda<a.aa>  implements d_2<a.aa>
{
    static final NoOpCallback INSTANCE;
    
    @Override
    public final a.aa a() {
        return a.aa.b;
    }
    
    static {
        INSTANCE = new NoOpCallback();
    }
}
