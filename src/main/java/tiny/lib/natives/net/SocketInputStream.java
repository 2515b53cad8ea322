/*
 * Exposes a socket implementation's descriptor as an InputStream. Each read takes the impl's
 * shared read monitor, snapshots its fd, rejects a null fd as closed and hands the work to the
 * impl's native calls. close and available pass straight through to the impl without locking or
 * the null check.
 */
package tiny.lib.natives.net;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

final class SocketInputStream extends InputStream
{
    final ExLocalSocketImpl impl;


    SocketInputStream(ExLocalSocketImpl impl)
    {
        this.impl = impl;
    }


    @Override
    public final int available()
    {
        return impl.available_native(impl.fd);
    }


    @Override
    public final void close()
    {
        impl.close();
    }


    @Override
    public final int read() throws IOException
    {
        synchronized(impl.readMonitor)
        {
            FileDescriptor fd = impl.fd;

            if (fd == null)
                throw new IOException("socket closed");

            return impl.read_native(fd);
        }
    }


    @Override
    public final int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }


    @Override
    public final int read(byte[] b, int off, int len) throws IOException
    {
        synchronized(impl.readMonitor)
        {
            FileDescriptor fd = impl.fd;

            if (fd == null)
                throw new IOException("socket closed");

            // Example: with b.length 10, off 4 and len 6 pass since 4+6 is 10, while len 7 throws
            // before any native read.
            if ((off < 0) || (len < 0) || ((off + len) > b.length))
                throw new ArrayIndexOutOfBoundsException();

            return impl.readba_native(b, off, len, fd);
        }
    }
}
