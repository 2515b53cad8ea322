/*
 * Keeps a static list of MiscActivity entries, newest first, so code without an activity reference
 * can reach the latest live one. pushActivity adds an entry or refreshes one with the same app id
 * and class, removeActivity drops the first match, and getTopActivity skips collected references
 * from the front. Other activity types are logged and ignored by both mutators. The list has no
 * locking of its own.
 */
package tiny.lib.misc.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

import tiny.lib.log.Log;

public final class ActivityStack {
    /**
     * A re-pushed entry keeps its old slot; only new entries go to the front.
     */
    private static final LinkedList<ActivityEntry> activities = new LinkedList<ActivityEntry>();

    /*package*/ static void pushActivity(Activity activity) {
        ActivityEntry e = new ActivityEntry(activity);
        if (!e.isMiscActivity) {
            Log.d("pushing non misc activity(%s) to stack, ignore", e.activityClass.getName());
        } else {
            @SuppressWarnings("rawtypes")
            ListIterator it = activities.listIterator();
            while (it.hasNext()) {
                ActivityEntry entry = (ActivityEntry) it.next();
                // Matches by app id and class, not by instance. Example: push A, then B, then a
                // new A, all with app id 1: the list stays [B, A] with A's reference now on the
                // newest A, so getTopActivity returns B.
                if (entry.appId == e.appId &&
                        entry.activityClass == e.activityClass) { //check whether it's already in list
                    //leave only last started instance
                    entry.activityRef = new WeakReference<Activity>(activity);
                    e = null;
                    break;
                }
            }
            if (e != null) {//if not in list then put on top of it
                activities.addFirst(e);
            }
        }
    }

    /*package*/ static boolean removeActivity(Activity activity) {
        // A null activity fails the instanceof test and throws NullPointerException in the
        // getClass() call below.
        if (!(activity instanceof MiscActivity)) {
            Log.d("remove non misc activity from stack(%s), ignore", activity.getClass().getName());
        } else {
            ListIterator<ActivityEntry> it = null;
            if (activity != null) {
                it = activities.listIterator();
                boolean found = false;
                while (it.hasNext()) {
                    ActivityEntry entry = (ActivityEntry) it.next();
                    if (activity instanceof MiscActivity) {
                        // First match wins, by referenced instance or else by app id and class, so
                        // an entry whose reference was replaced or collected is still removed.
                        if (activity.equals(entry.getActivity())) {
                            found = true;
                            break;
                        } else if (entry.appId == ((MiscActivity) activity).getAppId() &&
                                entry.activityClass == activity.getClass()) {
                            found = true;
                            break;
                        }
                    } else if (activity.equals(entry.getActivity())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    it = null;
                }
            }
            // it.remove() is legal here because the break leaves the iterator right after next()
            // returned the matching entry.
            if (it != null) {
                it.remove();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Collected entries are skipped but not removed; returns null when the list is empty or no
     * entry is still alive.
     */
    public static Activity getTopActivity() {
        @SuppressWarnings("rawtypes")
        ListIterator it = activities.listIterator();
        while (it.hasNext()) {
            ActivityEntry e = (ActivityEntry) it.next();
            Activity activity = e.getActivity();
            if (activity != null) return activity;
        }
        return null;
    }
}
