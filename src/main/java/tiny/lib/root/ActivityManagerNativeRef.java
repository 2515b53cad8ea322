/*
 * Lazily looks up and caches, by reflection, the IActivityManager class and
 * ActivityManagerNative.getDefault, and returns the object that call yields. getDefaultInstance is
 * synchronized, so its method lookup runs once, while the class getter takes no lock.
 */
package tiny.lib.root;

import tiny.lib.misc.payload.Reflect;
import tiny.lib.misc.payload.ReflectMethod;

public final class ActivityManagerNativeRef
{
    private static Class<?> iActivityManagerClass;

    static Class<?> getIActivityManagerClass()
    {
        if (iActivityManagerClass == null)
            iActivityManagerClass = Reflect.findClass("android.app", "IActivityManager");

        return iActivityManagerClass;
    }


    /**
     * Left null here; the content resolver sets it after it picks a getContentProviderExternal
     * overload.
     */
    static ReflectMethod providerMethod;


    private static Class<?> activityManagerNativeClass;

    private static ReflectMethod getDefaultMethod;


    static synchronized Object getDefaultInstance()
    {
        if (getDefaultMethod == null)
        {
            if (activityManagerNativeClass == null)
                activityManagerNativeClass = Reflect.findClass("android.app", "ActivityManagerNative");

            getDefaultMethod = Reflect.findMethod(activityManagerNativeClass, "getDefault");
        }

        return getDefaultMethod.invoke(null);
    }
}
