// Stand-in for the Dropbox Android SDK 1.x DropboxParseException, under its ProGuard name a.d.
package com.dropbox.client2.a;

public class d extends a_2 {
    public d(String message) {
        super(message);
    }
}
