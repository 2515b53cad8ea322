/*
 * Maps file objects to content URIs and back, and opens pipes that stream a file's content. A URI
 * has the form base/<number>/<name>, and toUri puts the object's flags value in the number
 * segment. fromUri reads that segment back and uses it as an index into the shared scanner's
 * results, so a URI resolves only while those results hold a file at that index. openPipe pairs a
 * new pipe with a FileCopyTask run on the caller's executor.
 */
package fennevio.apps.undelete.content;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.util.FileScanner;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;

import support.CollectionUtils;
import support.log.api.binding.ClassLogger;
import support.log.api.binding.ClassLoggers;
import tiny.lib.log.Log;

public final class FileObjectUris
{
    public static final ClassLogger LOG = ClassLoggers.forClass( FileObjectUris.class );
    
    private FileObjectUris()
    {}
    
    public static Uri toUri( FileObject _file )
    {
        return Uri.parse( FileObjectContentProvider.CONTENT_URI.toString() + _file.getFlags() + "/" + _file.getFileName() );
    }
    
    public static FileObject fromUri( Uri _uri )
    {
        final List<String> segs = _uri.getPathSegments();
        // At least two segments are needed, the index and the name after it.
        if ( segs != null && CollectionUtils.sizeOf( segs ) > 1 )
        {
            // parseInt runs outside the try, so a non-numeric segment throws NumberFormatException
            // out of fromUri instead of returning null.
            final int origIndex = Integer.parseInt( segs.get( CollectionUtils.sizeOf( segs ) - 2 ) );
            Log.debug( FileObjectContentProvider.TAG, "Trying to get file with index " + origIndex );
            // The index must be below the number of scan results.
            if ( CollectionUtils.sizeOf( (Collection<?>)FileScanner.holder.getScanner().results ) > origIndex )
            {
                try
                {
                    final FileObject foUrl = FileScanner.holder.getScanner().getFile( origIndex );
                    Log.debug( FileObjectContentProvider.TAG,
                                    "Found file " + (foUrl != null ? foUrl.getFileName() : null) + " for uri " + _uri );
                    return foUrl;
                }
                catch ( final Exception e )
                {
                    // reported as not found below
                }
            }
        }

        Log.warn( FileObjectContentProvider.TAG, "File not found for uri '" + _uri + "'!" );

        return null;
    }
    
    public static ParcelFileDescriptor openPipe( final ExecutorService _executor, final FileObject _file )
    {
        try
        {
            // createPipe returns the read end at index 0 and the write end at index 1.
            final ParcelFileDescriptor[] descr = ParcelFileDescriptor.createPipe();

            _executor.submit( new FileCopyTask( descr, _file ) );

            // Returns before copying finishes; the reader blocks until bytes arrive or the task
            // closes the write end.
            return descr[ 0 ];
        }
        catch ( final IOException e )
        {
            throw FileObjectUris.<RuntimeException> rethrow( e );
        }
    };
    
    /**
     * The class has only static members, so the instance carries no state.
     */
    public static final FileObjectUris create(){ return new FileObjectUris(); }
    
    /** Throws the given exception unchanged, without declaring it. */
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrow( Throwable _thrown ) throws T
    {
        throw (T)_thrown;
    }
}
