// Stand-in for the legacy Google Mobile Ads AdSize.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
