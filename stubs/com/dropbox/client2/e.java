// Stand-in for the Dropbox Android SDK 1.x DropboxAPI.Entry (file or folder metadata), under its ProGuard name e.
package com.dropbox.client2;

import java.util.List;

/**
 * Only d and n exist here; the SDK's entry also carries path, size and revision.
 */
public class e {
    /** isDir */
    public boolean d;
    /** contents, for a folder */
    public List<e> n;
}
