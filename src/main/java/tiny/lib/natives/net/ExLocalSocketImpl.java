/*
 * Holds a socket's file descriptor and declares the native calls that read and write it, each
 * given the descriptor explicitly. On the Java side it only closes the descriptor, under the
 * object's own monitor rather than the read or write monitor.
 */
package tiny.lib.natives.net;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A local (unix domain) socket over its file descriptor, read and written by native code. Reads and
 * writes lock separate monitors; close releases the descriptor.
 */
final class ExLocalSocketImpl
{
    final Object readMonitor = new Object();

    final Object writeMonitor = new Object();

    FileDescriptor fd;


    /**
     * Closes both directions; later reads and writes fail with "socket closed".
     */
    void close()
    {
        synchronized(this)
        {
            // A second close returns here, so the descriptor number, which the system may already
            // have reused, is never closed twice. fd is cleared even when Os.close fails, so a
            // failed close is not retried.
            if (fd == null)
                return;

            try
            {
                Os.close(fd);
            }
            catch (ErrnoException ignored)
            {
            }

            fd = null;
        }
    }


    native int available_native(FileDescriptor fd);

    native int read_native(FileDescriptor fd) throws IOException;

    native int readba_native(byte[] b, int off, int len, FileDescriptor fd) throws IOException;

    native void writeba_native(byte[] b, int off, int len, FileDescriptor fd) throws IOException;

    native void write_native(int b, FileDescriptor fd) throws IOException;
}
