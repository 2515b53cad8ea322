package fennevio.apps.undelete.ui;

import a.c.a.c;
import a.d_2;

import android.content.Context;
import android.os.PowerManager;

/**
 * Creates a partial wake lock tagged ScanActivity.TAG, or returns null when there is no power
 * service. The lock is only created, not acquired.
 */
final class WakeLockSupplier extends c<PowerManager.WakeLock> implements d_2<PowerManager.WakeLock> {
    final ScanActivity activity;

    WakeLockSupplier(ScanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public PowerManager.WakeLock a() {
        Object service = activity.getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock tmpLock = null;
        if (service != null) {
            PowerManager pm = (PowerManager) service;
            tmpLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ScanActivity.TAG);
        }
        return tmpLock;
    }
}
