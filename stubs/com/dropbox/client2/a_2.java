// Stand-in for the Dropbox Android SDK 1.x DropboxAPI, under its ProGuard name a_2: upload, fetch and listing work on a local folder that stands for the account's app folder.
package com.dropbox.client2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class a_2<S extends com.dropbox.client2.android.a_2> {
    /**
     * The folder that stands for the app folder: the system property "dropbox.folder", else
     * "dropbox-app-folder" in the temporary directory. Tests may set either before uploading.
     */
    public static File folder = new File(System.getProperty("dropbox.folder",
            new File(System.getProperty("java.io.tmpdir"), "dropbox-app-folder").getPath()));

    private final S session;

    public a_2(S session) {
        this.session = session;
    }

    /** getSession */
    public S a() {
        return session;
    }

    /** putFileOverwriteRequest */
    public UploadRequest a(String path, InputStream stream, long length, i listener)
            throws com.dropbox.client2.a.a_2 {
        return new UploadRequest(file(path), stream, length, listener);
    }

    /** getFileStream */
    public d a(String path) throws com.dropbox.client2.a.a_2 {
        File f = file(path);
        if (!f.isFile()) {
            throw new com.dropbox.client2.a.g(404);
        }
        try {
            return new d(new FileInputStream(f));
        } catch (IOException e) {
            throw new com.dropbox.client2.a.c(e);
        }
    }

    /** metadata, with the folder's contents */
    public e b(String path) throws com.dropbox.client2.a.a_2 {
        File f = file(path);
        if (!f.exists()) {
            throw new com.dropbox.client2.a.g(404);
        }
        e entry = new e();
        entry.d = f.isDirectory();
        if (entry.d) {
            entry.n = new ArrayList<e>();
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    e item = new e();
                    item.d = child.isDirectory();
                    entry.n.add(item);
                }
            }
        }
        return entry;
    }

    private File file(String path) throws com.dropbox.client2.a.a_2 {
        if (!session.d()) {
            throw new com.dropbox.client2.a.i();
        }
        // Leading slashes are dropped, so "/notes/a.txt" is read as notes/a.txt under folder.
        // Nothing reaches Dropbox, and listed entries carry only d, not the name, size or revision
        // the SDK's metadata holds.
        return new File(folder, path.replaceFirst("^/+", ""));
    }
}
