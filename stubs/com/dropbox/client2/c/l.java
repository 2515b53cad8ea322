// Stand-in for the Dropbox Android SDK 1.x AppKeyPair, under its ProGuard name c.l.
package com.dropbox.client2.c;

public final class l extends p {
    public l(String key, String secret) {
        super(key, secret);
    }
}
