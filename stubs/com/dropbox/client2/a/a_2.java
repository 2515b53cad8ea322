// Stand-in for the Dropbox Android SDK 1.x DropboxException, under its ProGuard name a.a_2.
package com.dropbox.client2.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}
