// Stand-in for the Dropbox Android SDK 1.x DropboxAPI.UploadRequest (the app never names it): writes the stream into the local app folder.
package com.dropbox.client2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Unlike the SDK's request, which sends the bytes to Dropbox and returns the new file's metadata,
 * this one only writes a local file and a() returns nothing.
 */
public class UploadRequest {
    private final File target;
    private final InputStream stream;
    private final long length;
    private final i listener;

    UploadRequest(File target, InputStream stream, long length, i listener) {
        this.target = target;
        this.stream = stream;
        this.length = length;
        this.listener = listener;
    }

    /** upload: overwrites the file at the request's path once all its bytes are in; a failed one leaves it as it was. */
    public void a() throws com.dropbox.client2.a.a_2 {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File part = new File(parent, "." + target.getName() + ".part");
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.a(sent, length);
                    }
                }
            } finally {
                out.close();
            }
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            part.delete();
            throw new com.dropbox.client2.a.c(e);
        }
    }
}
