/*
 * Copies a file object's content into the write end of a pipe on a worker thread, so whoever holds
 * the read end receives it as a stream. The task opens a stream over the object's own data source
 * and copies it into descriptors[1]. It closes that end when it finishes, which the reader sees as
 * end of data. Copy errors are logged and swallowed, while an IOException from the pipe end is
 * rethrown unchecked.
 */
package fennevio.apps.undelete.content;

import android.os.ParcelFileDescriptor;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;

import support.io.Streams;
import tiny.lib.log.Log;

final class FileCopyTask implements Runnable
{
    /**
     * Pipe pair from ParcelFileDescriptor.createPipe: index 0 is the read end handed to the
     * client, and index 1 is the write end this task owns and closes.
     */
    final ParcelFileDescriptor[] descriptors;
    final FileObject object;

    @Override
    public final void run()
    {
        // The write end is closed when this block exits, even when no stream opens, so the reader
        // gets end of file instead of waiting forever.
        try ( final ParcelFileDescriptor.AutoCloseOutputStream sos = new ParcelFileDescriptor.AutoCloseOutputStream( descriptors[ 1 ] ) )
        {
            final ByteStream is = object.openStream( object.getSource() );
            // A null stream leaves the pipe empty, so the reader gets zero bytes.
            if ( is != null )
            {
                try ( final ByteStream in = is )
                {
                    try
                    {
                        Log.debug( FileObjectContentProvider.TAG, "openFile(): start copying." );
                        Streams.copy( in, sos );
                        sos.flush();
                        Log.debug( FileObjectContentProvider.TAG, "openFile(): end copying." );
                    }
                    catch ( final Exception e )
                    {
                        // The reader keeps whatever bytes were written before the failure, then
                        // sees end of file.
                        Log.error( "safeCall", e, new Object[0] );
                    }
                }
            }
        }
        catch ( final IOException e )
        {
            // Lets the checked IOException escape run(), which cannot declare it.
            throw FileCopyTask.<RuntimeException> rethrow( e );
        }
    }
    
    FileCopyTask( ParcelFileDescriptor[] descriptors, FileObject file )
    {
        this.descriptors = descriptors;
        object = file;
    }
    
    /** Throws the given exception unchanged, without declaring it. */
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrow( Throwable _thrown ) throws T
    {
        throw (T)_thrown;
    }
}
