/*
 * Serves recovered file objects to other apps through the content resolver. Each URI is mapped
 * back to a scanned file object. Metadata queries return a one-row cursor, and file opens return
 * the read end of a pipe that a background task fills. The cached thread pool runs one copy task
 * per open request, so several reads can stream at once. Insert, update and delete always throw
 * UnsupportedOperationException.
 */
package fennevio.apps.undelete.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import fennevio.apps.undelete.storage.FileObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import support.log.api.binding.ClassLogger;
import support.log.api.binding.ClassLoggers;
import tiny.lib.log.Log;
import tiny.lib.misc.TinyLib;

/**
 * This provider is used for serving file content via {@link android.content.ContentResolver}
 * 
 */
public final class FileObjectContentProvider extends ContentProvider
{
    public static final ClassLogger LOG = ClassLoggers.forClass( FileObjectContentProvider.class );
    
    public static final FileObjectUris uris = FileObjectUris.create();
    
    public static final Uri CONTENT_URI = Uri.parse( "content://fennevio.apps.undelete.fs.content/" );
    
    private final ExecutorService executor = Executors.newCachedThreadPool();
    
    public static String         TAG      = FileObjectContentProvider.class.getSimpleName();
    
    @Override
    public boolean onCreate()
    {
        TinyLib.init( getContext() );
        Log.debug( TAG, "created" );

        return true;
    }
    
    @Override
    public Cursor query( Uri _uri, String[] projection, String selection, String[] selectionArgs,
                    String sortOrder )
    {
        // With no projection the cursor has exactly two columns, display name and size, in that
        // order.
        final String[] columns = projection != null ? projection
                        : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };

        // The cursor always holds a single row, even when the URI matches no file.
        MatrixCursor cursor = new MatrixCursor( columns, 1 );
        MatrixCursor.RowBuilder row = cursor.newRow();

        Log.debug( TAG, "query: uri = " + _uri + ", projection = " + projection + ", selection = " + selection );

        final FileObject fo = uris.fromUri( _uri );

        for ( String projColumn : columns )
        {
            // The display name is the URI's last segment, the file name written by toUri, and it
            // is returned even when no file matches.
            if ( OpenableColumns.DISPLAY_NAME.equals( projColumn ) )
                row.add( _uri.getLastPathSegment() );
            else if ( OpenableColumns.SIZE.equals( projColumn ) )
            {
                // A URI with no matching file reports size 0.
                final Long sizeObj = fo != null ? fo.getSize() : null;
                final long size = sizeObj != null ? sizeObj : 0;
                row.add( size );
            }
            else
                // an unknown column stays empty, so later values keep their own columns
                row.add( null );
        }

        return cursor;
    }
    
    @Override
    public String getType( Uri _uri )
    {
        final FileObject fo = uris.fromUri( _uri );
        final String type = fo != null ? fo.getMimeType() : null;
        // getMimeType falls back to application/octet-stream, so the empty string is returned only
        // when no file matches the URI.
        return type == null ? "" : type;
    }
    
    @Override
    public ParcelFileDescriptor openFile( Uri _uri, String mode )
    {
        Log.debug( TAG, "open file request: " + _uri + ". mode: " + mode );

        final FileObject fo = uris.fromUri( _uri );
        // The mode is only logged; every open gets a read-only pipe. A URI with no matching file
        // yields null.
        return fo != null ? uris.openPipe( executor, fo ) : null;
    }
    
    @Override
    public Uri insert( Uri _uri, ContentValues _cv )
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public int delete( Uri _uri, String selection, String[] selectionArgs )
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public int update( Uri _uri, ContentValues _cv, String selection, String[] selectionArgs )
    {
        throw new UnsupportedOperationException();
    }
}
