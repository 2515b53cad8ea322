// Stand-in for the Dropbox Android SDK 1.x ProgressListener, under its ProGuard name i.
package com.dropbox.client2;

public abstract class i {
    /** onProgress: bytes sent so far of total. */
    public abstract void a(long bytes, long total);
}
