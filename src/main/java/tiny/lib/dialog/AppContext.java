/*
 * Provides one process-wide ContextWrapper around the context that AppContextHolder returns when
 * this class is initialized, exposed under both INSTANCE and instance. It also gathers the
 * ThreadPools, EmptyHolder, LockHolder and ValueBinderFactory singletons as fields, with
 * threadPools and dialogs as aliases of executors and placeholder. Static helpers create a
 * ViewBinder or a PreferenceBinder and resolve a name to a resource id through ResourceIds.
 */
package tiny.lib.dialog;

import android.content.ContextWrapper;

import tiny.lib.misc.app.inject.PreferenceBinder;
import tiny.lib.misc.app.inject.ResourceIds;
import tiny.lib.misc.app.inject.ViewBinder;
import tiny.lib.misc.context.AppContextHolder;

public final class AppContext extends ContextWrapper {
    public final ThreadPools  executors = ThreadPools.INSTANCE;
    public final EmptyHolder  placeholder = EmptyHolder.INSTANCE;
    private final LockHolder  lock = LockHolder.INSTANCE;
    public final ValueBinderFactory binderFactory = ValueBinderFactory.INSTANCE;
    // The same fields under the names some callers use
    public final ThreadPools  threadPools = executors;
    public final EmptyHolder  dialogs = placeholder;

    static {
        LOG = a.e.a.a.a_2.a(AppContext.class);
    }

    /**
     * Package-private; the static block below creates the only instance.
     */
    AppContext() {
        // The base context is read once, at class initialization.
        super(AppContextHolder.getContext());
    }

    public static final AppContext INSTANCE;
    public static final AppContext instance;
    public static final a.e.a.a.c LOG;

    public static final a.d.j createPrimaryHandler() {
        return new ViewBinder();
    }

    public static final a.d.j createSecondaryHandler() {
        return new PreferenceBinder();
    }

    public static final int lookupCode(final String code) {
        // Delegates to ResourceIds.resolveId.
        return ResourceIds.resolveId(code);
    }

    static {
        // One object is stored under both names, so the two fields are always the same reference.
        AppContext appContext = new AppContext();
        INSTANCE = appContext;
        instance = appContext;
    }
}
