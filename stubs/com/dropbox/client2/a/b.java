// Stand-in for the Dropbox Android SDK 1.x DropboxFileSizeException, under its ProGuard name a.b.
package com.dropbox.client2.a;

public class b extends a_2 {
    public b(String message) {
        super(message);
    }
}
