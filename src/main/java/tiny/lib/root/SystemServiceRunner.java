/*
 * Entry point and lifecycle of a service hosted in a process started by app_process. main prepares
 * a looper, instantiates the runner class named in its arguments and calls onMain. onMain builds
 * the subclass's Service over the context from getContext, publishes its binder to the service
 * manager, checks that the binder can be looked up again and then blocks in Looper.loop. The
 * subclass supplies the service, its name, the interface check and the cleanup.
 */
package tiny.lib.root;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;

import tiny.lib.log.Log;

/**
 * Runs a service in a root process that JavaRootRunner starts (su + app_process): creates the
 * service over a context of its own, registers its binder with the service manager under
 * getServiceName() and serves it on the main looper.
 */
public abstract class SystemServiceRunner
{
    /**
     * Set by main from args[0] before onMain runs; getPackageContext compares against it.
     */
    private String packageName;

    private Context context;

    private Context packageContext;


    /**
     * The entry point app_process runs. args: the app's package name, the runner class (a subclass
     * with a public no-argument constructor), then the runner's own arguments for onMain.
     */
    public static void main(String[] args)
    {
        try
        {
            // A bare app_process has no looper yet; a thread of an app process gets one of its own.
            if (Looper.getMainLooper() == null)
                Looper.prepareMainLooper();
            else if (Looper.myLooper() == null)
                Looper.prepare();

            // Example: the arguments "pkg", "Runner", "x" create Runner, set packageName to "pkg"
            // and pass ["x"] to onMain. Fewer than two arguments throw
            // ArrayIndexOutOfBoundsException, which the catch below only logs.
            final SystemServiceRunner runner = (SystemServiceRunner)Class.forName(args[1]).newInstance();
            runner.packageName = args[0];
            runner.onMain(Arrays.copyOfRange(args, 2, args.length));
        }
        catch (Throwable e)
        {
            Log.error("SystemServiceRunner", "main()", e);
        }
    }


    /**
     * Serves the service on the looper that main prepared. Returns once the looper quits, or false
     * when the service could not be registered.
     */
    public boolean onMain(String[] args)
    {
        final Service service = createService(getContext());
        service.onCreate();
        // onBind is given an empty Intent; the binder it returns is the one registered.
        final IBinder binder = service.onBind(new Intent());

        ServiceManagerHelper.addService(getServiceName(), binder);
        // A null from toInterface counts as unreachable, and the service is destroyed and released
        // before false is returned. A refusal in addService instead throws IllegalStateException
        // out of onMain.
        if (toInterface(ServiceManagerHelper.getService(getServiceName())) == null)
        {
            Log.error("SystemServiceRunner", "Service %s is not reachable", getServiceName());
            service.onDestroy();
            releaseService();
            return false;
        }

        Log.debug("SystemServiceRunner", "Service %s is running", getServiceName());
        // Blocks until the looper is quit; only then is the service torn down and true returned.
        Looper.loop();

        service.onDestroy();
        releaseService();
        return true;
    }


    /**
     * The context of the app package, for its resources and its native library folder.
     */
    protected final Context getPackageContext()
    {
        if (packageContext == null)
        {
            final Context context = getContext();
            try
            {
                // A context that already belongs to packageName is reused; otherwise a package
                // context that includes the app's code is made. The result is cached for later
                // calls.
                packageContext = context.getPackageName().equals(packageName) ? context
                    : context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                throw new IllegalStateException(e);
            }
        }

        return packageContext;
    }


    /**
     * Loads lib<name>.so from the app's native library folder, or from the library path when the
     * folder has none.
     */
    protected final void loadLibrary(String name)
    {
        // mapLibraryName turns "foo" into "libfoo.so" on Android, so the file checked is
        // nativeLibraryDir/libfoo.so.
        final File file = new File(getPackageContext().getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));

        if (file.isFile())
            System.load(file.getAbsolutePath());
        else
            System.loadLibrary(name);
    }


    /**
     * The application when the process has one, else the system context of a new ActivityThread
     * (a bare app_process has neither an application nor a context).
     */
    private Context getContext()
    {
        if (context == null)
        {
            try
            {
                final Class<?> activityThread = Class.forName("android.app.ActivityThread");

                context = (Context)activityThread.getMethod("currentApplication").invoke(null);
                if (context == null)
                {
                    // Runs only on the first call, since the result is cached in context; any
                    // reflection failure becomes IllegalStateException.
                    final Object thread = activityThread.getMethod("systemMain").invoke(null);
                    context = (Context)activityThread.getMethod("getSystemContext").invoke(thread);
                }
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }

        return context;
    }


    protected abstract Service createService(Context context);

    /**
     * Called after onDestroy on both ways out of onMain that clean up.
     */
    protected abstract void releaseService();

    /**
     * Called several times in onMain; each call must give the same name for the lookup check to
     * test the binder that was registered.
     */
    protected abstract String getServiceName();

    /**
     * Returning null makes onMain treat the looked-up binder as unreachable.
     */
    protected abstract IInterface toInterface(IBinder service);
}
