package fennevio.apps.undelete.ui.base;

import a.Action;
import a.VoidResult;
import a.c.a.NoArgLambda;

/**
 * Shared action that does nothing and returns VoidResult.INSTANCE.
 */
final class NoOpCallback extends NoArgLambda<VoidResult>  implements Action<VoidResult>
{
    static final NoOpCallback INSTANCE;
    
    @Override
    public final Object call() {
        return VoidResult.INSTANCE;
    }
    
    static {
        INSTANCE = new NoOpCallback();
    }
}
