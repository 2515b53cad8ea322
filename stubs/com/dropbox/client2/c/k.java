// Stand-in for the Dropbox Android SDK 1.x AccessTokenPair, under its ProGuard name c.k.
package com.dropbox.client2.c;

public final class k extends p {
    public k(String key, String secret) {
        super(key, secret);
    }
}
