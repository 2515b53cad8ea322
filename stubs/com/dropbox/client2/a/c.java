// Stand-in for the Dropbox Android SDK 1.x DropboxIOException, under its ProGuard name a.c.
package com.dropbox.client2.a;

import java.io.IOException;

public class c extends a_2 {
    public c(IOException cause) {
        super(cause);
    }
}
