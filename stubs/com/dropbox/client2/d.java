// Stand-in for the Dropbox Android SDK 1.x DropboxInputStream (a fetched file's content), under its ProGuard name d.
package com.dropbox.client2;

import java.io.FilterInputStream;
import java.io.InputStream;

public class d extends FilterInputStream {
    d(InputStream in) {
        super(in);
    }
}
