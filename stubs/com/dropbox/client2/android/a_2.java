// Stand-in for the Dropbox Android SDK 1.x AndroidAuthSession, under its ProGuard name android.a_2: a plain sign-in that is linked once it holds an access token pair.
package com.dropbox.client2.android;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;

public class a_2 {
    /** The app's key pair. */
    public final l a;
    /** The access token pair; null while unlinked. */
    public k b;

    public a_2(l appKeyPair, n type) {
        this(appKeyPair, type, null);
    }

    /**
     * type is dropped here; the session never stores or reads it.
     */
    public a_2(l appKeyPair, n type, k accessTokenPair) {
        a = appKeyPair;
        b = accessTokenPair;
    }

    /** unlink */
    public void a() {
        b = null;
    }

    /** isLinked */
    public boolean d() {
        return b != null;
    }
}
