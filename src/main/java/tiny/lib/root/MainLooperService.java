/*
 * Service base class whose constructor attaches the given context as its base, so Context methods
 * work on a service that the framework never created.
 */
package tiny.lib.root;

import android.app.Service;
import android.content.Context;

/**
 * A Service for a process that has no application around it (a root process started by
 * SystemServiceRunner): it works over the context it is given, and its binder is served on the
 * process's main looper.
 */
public abstract class MainLooperService extends Service
{
    public MainLooperService(Context context)
    {
        attachBaseContext(context);
    }
}
