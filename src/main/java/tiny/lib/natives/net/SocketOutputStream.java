/*
 * Mirrors the input stream for writing. Both write forms lock the impl's write monitor, so writers
 * wait on each other but not on readers holding the read monitor. Each then snapshots fd, rejects
 * null as closed and calls the native writer, while close goes to the impl.
 */
package tiny.lib.natives.net;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;

final class SocketOutputStream extends OutputStream
{
    final ExLocalSocketImpl impl;


    SocketOutputStream(ExLocalSocketImpl impl)
    {
        this.impl = impl;
    }


    @Override
    public final void close()
    {
        impl.close();
    }


    @Override
    public final void write(byte[] b) throws IOException
    {
        // Writes the whole array; a null array throws NullPointerException here from b.length.
        write(b, 0, b.length);
    }


    @Override
    public final void write(byte[] b, int off, int len) throws IOException
    {
        synchronized(impl.writeMonitor)
        {
            FileDescriptor fd = impl.fd;

            if (fd == null)
                throw new IOException("socket closed");

            if ((off < 0) || (len < 0) || ((off + len) > b.length))
                throw new ArrayIndexOutOfBoundsException();

            impl.writeba_native(b, off, len, fd);
        }
    }


    @Override
    public final void write(int b) throws IOException
    {
        synchronized(impl.writeMonitor)
        {
            FileDescriptor fd = impl.fd;

            if (fd == null)
                throw new IOException("socket closed");

            impl.write_native(b, fd);
        }
    }
}
