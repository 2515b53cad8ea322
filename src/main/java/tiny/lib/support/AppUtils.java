/*
 * Independent static helpers for counting checked ListView items, computing percentages, copying
 * streams with progress and cancellation, iterating a ViewGroup's children, building
 * PendingIntents and Intents, filtering SparseBooleanArray keys, finding a fragment's HostActivity
 * and checking whether a path is writable. getChildViews combines IteratorWrapper with
 * ViewChildIterator, and the intent builders delegate to IntentFactory.
 */
package tiny.lib.support;

import a.c.a.e;
import a.e_2;
import a.f;
import a.y;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.app.HostActivity;
import tiny.lib.misc.context.AppContextHolder;

@e
public final class AppUtils {
    public static final a.e.a.a.e LOG = a.e.a.a.a_2.b(AppUtils.class);

    public static final int getCheckedCount(ListView list) {
        // From API 11 the list counts its checked items itself; older releases count the checked
        // item ids instead.
        return (Build.VERSION.SDK_INT >= 11) ? list.getCheckedItemCount() : list.getCheckedItemIds().length;
    }

    public static final long getDefaultTimeout() {
        return 3000L;
    }

    public static final long toPercent(long left, long right) {
        // Rounded to the nearest whole percent: toPercent(1, 3) gives 33 and toPercent(2, 3) gives
        // 67. When right is 0, toPercent(0, 0) gives 0 (NaN rounds to 0) and toPercent(5, 0) gives
        // Long.MAX_VALUE (Infinity).
        return Math.round((((double) left) / ((double) right)) * 100.0D);
    }

    /**
     * @param input input stream
     * @param output output stream
     * @param progress progress callback
     * @param <T> of input stream
     * @param <V> of output stream
     * @return number of copied bytes
     * @throws java.io.IOException if any IO error occurs
     */
    public static <T extends InputStream, V extends OutputStream> long copyStream(
            final T input, final V output, final e_2<? super Long, Boolean> progress) throws java.io.IOException {
        final int blockSize = a.b.a_2.a();
        // One buffer is allocated and reused for every block.
        final byte[] block = new byte[blockSize];

        long total = 0L;
        // An empty stream returns -1 at once, so the loop never runs, progress is never called and
        // 0 is returned.
        int nread = input.read(block);
        while (nread >= 0) {
            output.write(block, 0, nread);
            total += nread;
            // The next block is read before progress is asked. If progress returns false, that
            // block is neither written nor counted: with 4096-byte blocks and a stop on the first
            // call, 4096 is returned even though 8192 bytes were read.
            nread = input.read(block);

            // After the last block, the final read returns -1 and progress still runs once, so its
            // last call sees the full total.
            final boolean cancel = !(Boolean) progress.a(total);
            if (cancel) {
                break;
            }
        }

        return total;
    }

    public static final y<View> getChildViews(final ViewGroup parent) {
        // Children are read lazily by index, so changes to the group during iteration affect what
        // is returned.
        return new IteratorWrapper(new ViewChildIterator(parent));
    }

    public static PendingIntent getServicePendingIntent(final Intent intent) {
        Context context = AppContextHolder.getContext();
        // With request code 0 and FLAG_UPDATE_CURRENT, a PendingIntent that already matches this
        // intent is reused with its extras replaced.
        PendingIntent result = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (result == null) {
            a.c.a.d.a();
        }
        return result;
    }

    public static PendingIntent getActivityPendingIntent(
            final Intent intent, final Context src, final int flags) {
        // bit 2 selects FLAG_UPDATE_CURRENT, bit 4 uses the application context instead of src
        int realFlags = ((flags & 2) != 0) ? PendingIntent.FLAG_UPDATE_CURRENT : 0;
        Context context = ((flags & 4) != 0) ? AppContextHolder.getContext() : src;
        // Bits other than 2 and 4 are ignored; for example, flags 6 sets both and flags 1 behaves
        // like 0.
        PendingIntent result = PendingIntent.getActivity(context, 0, intent, realFlags);
        if (result == null) {
            a.c.a.d.a();
        }
        return result;
    }

    public static Intent createIntent(Class<? extends Context> componentClass) {
        // A null action leaves the intent without an action.
        return IntentFactory.createActionIntent(componentClass, null);
    }

    public static final <T extends Context> Intent createActionIntent(Class<T> componentClass, String action) {
        return IntentFactory.createActionIntent(componentClass, action);
    }

    public final static List<Integer> filterSparseKeys(SparseBooleanArray input, f<? super Integer, ? super Boolean, ? extends Boolean> predicate) {
        ArrayList<Integer> result = new ArrayList<Integer>();

        // An empty array gives last = -1, so the loop is skipped and an empty list is returned;
        // keys come out in the array's ascending key order.
        final int last = input.size() - 1;
        for (int index = 0; index <= last; index++) {
            final int key = input.keyAt(index);
            final boolean value = input.valueAt(index);
            if ((Boolean) predicate.a(key, value)) {
                result.add(input.keyAt(index));
            }
        }

        return result;
    }

    public final static HostActivity getHostActivity(final Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // Returns null when the fragment has no activity yet or its activity is not a
        // HostActivity.
        return (HostActivity) (activity instanceof HostActivity ? activity : null);
    }

    public static final boolean canWriteToPath(final File base) {
        File parent = base;
        // Walks up to the nearest ancestor that exists, since a file that is missing can still be
        // created if that directory is writable; for /data/x/y.txt where only /data exists, /data
        // is checked.
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }

        // A relative path whose ancestors never exist ends with a null parent and returns false.
        return parent != null ? parent.canWrite() : false;
    }
}
