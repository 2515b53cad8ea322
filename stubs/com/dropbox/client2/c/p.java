// Stand-in for the Dropbox Android SDK 1.x TokenPair, under its ProGuard name c.p.
package com.dropbox.client2.c;

public abstract class p {
    public final String a;
    public final String b;

    protected p(String key, String secret) {
        a = key;
        b = secret;
    }
}
