// Stand-in for the Dropbox Android SDK 1.x DropboxUnlinkedException, under its ProGuard name a.i.
package com.dropbox.client2.a;

public class i extends a_2 {
    public i() {
        super("The session is not linked to an account");
    }
}
