// Stand-in for the Dropbox Android SDK 1.x DropboxServerException, under its ProGuard name a.g.
package com.dropbox.client2.a;

public class g extends a_2 {
    /** The HTTP status the server answered with. */
    public final int b;

    public g(int error) {
        super("Dropbox server error " + error);
        b = error;
    }
}
