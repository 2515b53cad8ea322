/*
 * Calls the static getService and addService of android.os.ServiceManager by reflection, looking
 * the method up anew on each call. getService reports failures by logging them and returning null;
 * addService reports them by throwing.
 */
package tiny.lib.root;

import android.os.IBinder;

import java.lang.reflect.Method;

import tiny.lib.log.Log;

/**
 * Looks up and registers binders in the platform service manager, through the hidden
 * android.os.ServiceManager.
 */
public final class ServiceManagerHelper
{
    private ServiceManagerHelper()
    {
    }


    /**
     * Null when nothing is registered under the name or the lookup fails.
     */
    public static IBinder getService(String name)
    {
        try
        {
            return (IBinder)serviceManagerMethod("getService", String.class).invoke(null, name);
        }
        catch (Exception e)
        {
            Log.error("ServiceManagerHelper", "getService()", e);
            return null;
        }
    }


    /**
     * Throws when the service manager refuses the name (e.g. a process without the permission).
     */
    public static void addService(String name, IBinder service)
    {
        try
        {
            serviceManagerMethod("addService", String.class, IBinder.class).invoke(null, name, service);
        }
        catch (Exception e)
        {
            // Both reflection failures and exceptions from the service manager itself, which
            // arrive wrapped in InvocationTargetException, end up here.
            throw new IllegalStateException("Failed to register service " + name, e);
        }
    }


    private static Method serviceManagerMethod(String name, Class<?>... parameterTypes) throws Exception
    {
        // getMethod finds only public methods. A missing class or method throws here, and the
        // caller handles it.
        return Class.forName("android.os.ServiceManager").getMethod(name, parameterTypes);
    }
}
