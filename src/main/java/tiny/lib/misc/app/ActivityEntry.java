/*
 * Records one activity for ActivityStack: its class, its app id when it is a MiscActivity, an
 * extras map, and a weak reference that lets the activity be collected while the entry lives.
 */
package tiny.lib.misc.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ActivityEntry {
    public final Class<? extends Activity> activityClass;
    public final HashMap<String, Object> extras;
    public final int appId; //zero for non misc activities
    public final boolean isMiscActivity;

    /*package*/WeakReference<Activity> activityRef;

    /*package*/ActivityEntry(Activity activity) {
        this.activityClass = activity.getClass();
        this.activityRef = new WeakReference<Activity>(activity);
        this.isMiscActivity = (activity instanceof MiscActivity);
        this.appId = (this.isMiscActivity ? ((MiscActivity) activity).getAppId() : 0);
        this.extras = new HashMap<String, Object>();
    }

    /**
     * Returns null once the activity has been collected; the cast is unchecked, so a wrong T only
     * fails where the caller assigns the result.
     */
    public final <T extends Activity> T getActivity() {
        return this.activityRef == null ? null : (T) this.activityRef.get();
    }
}
