/*
 * Provides a ContentResolver that obtains providers from the activity manager rather than from the
 * context. acquireProvider picks a getContentProviderExternal overload by reflection once, caches
 * it in ActivityManagerNativeRef, calls it on the getDefault instance and pulls the provider field
 * out of the returned holder. The unstable acquire path reuses the same lookup, and the release
 * hooks do nothing but report success.
 */
package tiny.lib.root;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentProvider;
import android.os.IBinder;
import android.os.Parcelable;

import tiny.lib.log.Log;
import tiny.lib.misc.payload.Reflect;
import tiny.lib.misc.payload.ReflectMethod;
import tiny.lib.root.exceptions.UnsupportedMethodException;

class AppContentResolver extends ContentResolver
{
    public AppContentResolver(Context context)
    {
        super(context);
    }


    @Override
    protected IContentProvider acquireProvider(Context context, String auth)
    {
        IContentProvider provider = null;

        try
        {
            // Try each known getContentProviderExternal signature in turn
            if (ActivityManagerNativeRef.providerMethod == null)
            {
                // Order matters: the (String, int, IBinder) form is tried first, then (String,
                // IBinder), then (String). The last lookup is kept whether or not it exists, and
                // only the final one is published to other threads.
                ReflectMethod method;
                if (!(method = Reflect.findMethod(ActivityManagerNativeRef.getIActivityManagerClass(), "getContentProviderExternal", 
                    String.class, int.class, IBinder.class)).exists)
                {
                    if (!(method = Reflect.findMethod(ActivityManagerNativeRef.getIActivityManagerClass(), "getContentProviderExternal", 
                        String.class, IBinder.class)).exists)
                    {
                        method = Reflect.findMethod(ActivityManagerNativeRef.getIActivityManagerClass(), "getContentProviderExternal", 
                            String.class);
                    }
                }
                ActivityManagerNativeRef.providerMethod = method;
            }

            boolean exists = ActivityManagerNativeRef.providerMethod.exists;

            Object holder_ = null;

            // The argument list is chosen by how many parameters the cached overload has: one gets
            // just auth, two get auth and a null binder, and three get auth, 0 and a null binder.
            // Any other count throws, which the catch below turns into a logged null result.
            switch(ActivityManagerNativeRef.providerMethod.method.getParameterTypes().length)
            {
                case 1:
                    holder_ = ActivityManagerNativeRef.providerMethod.invoke(ActivityManagerNativeRef.getDefaultInstance(), auth);
                    break;

                case 2:
                    holder_ = ActivityManagerNativeRef.providerMethod.invoke(ActivityManagerNativeRef.getDefaultInstance(), auth, null);
                    break;

                case 3:
                    holder_ = ActivityManagerNativeRef.providerMethod.invoke(ActivityManagerNativeRef.getDefaultInstance(), auth, 0, null);
                    break;

                default:
                    throw new UnsupportedMethodException("getContentProviderExternal", ActivityManagerNativeRef.getIActivityManagerClass());
            }

            Parcelable holder = (Parcelable)holder_;

            // The holder is read through the provider field of IActivityManager's nested
            // ContentProviderHolder class, which is located by name on each call.
            Class<?> acpClass = Reflect.forName("android.app.IActivityManager$ContentProviderHolder");

            provider = (IContentProvider)Reflect.findField(acpClass, "provider").get(holder);
        }
        catch (Exception e)
        {
            // Any reflection or cast failure, or an unsupported overload, ends here; the error is
            // logged and null is returned to the caller.
            Log.error("ActivityManagerNativeRef", "acquireProvider()", e);
        }

        return provider;
    }


    @Override
    public boolean releaseProvider(IContentProvider provider)
    {
        // Acquiring holds nothing here, so release reports success without doing anything.
        return true;
    }


    @Override
    protected IContentProvider acquireUnstableProvider(Context c, String auth)
    {
        // Unstable acquisitions use the same path, so they get the same provider that a stable
        // acquire would.
        return acquireProvider(c, auth);
    }


    @Override
    public boolean releaseUnstableProvider(IContentProvider icp)
    {
        return true;
    }


    @Override
    public void unstableProviderDied(IContentProvider icp)
    {
    }
}
