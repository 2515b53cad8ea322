/*
 * Presents a recovered file as a seekable stream. ByteStream.read calls readAt, which turns the
 * position into a file block, has load fetch that block into the one buffer, and copies from it.
 * Reading the same block again costs no volume read.
 */
package fennevio.apps.undelete.storage.stream;

import android.os.RemoteException;

import fennevio.apps.undelete.storage.DataSource;

import java.io.IOException;

/**
 * Reads a recovered file block by block from its volume: block n of the file is volume block
 * map.getBlock(n), read with source.readBlock. The stream ends at length bytes or at the first
 * block the map has none for. The last block read is kept.
 */
public class BlockStream extends ByteStream
{
    private final DataSource source;
    private final BlockMap   map;

    private byte[]           block;
    /**
     * -1 means no block is held.
     */
    private long             cached = -1;

    public BlockStream( DataSource _source, BlockMap _map, long _length )
    {
        source = _source;
        map = _map;
        length = _length;
    }

    @Override
    public int readAt( long pos, byte[] buffer, int off, int len ) throws IOException
    {
        // blockSize() runs first and creates the buffer that load reads into; with 4096-byte
        // blocks, pos 10000 is file block 2 at offset 1808.
        if ( pos < 0 || pos >= length || !load( pos / blockSize() ) )
            return -1;

        final int start = (int)( pos % block.length );
        // The copy stops at the end of the block or of the file, whichever comes first.
        final int n = (int)Math.min( Math.min( len, block.length - start ), length - pos );
        System.arraycopy( block, start, buffer, off, n );
        return n;
    }

    @Override
    public int read() throws IOException
    {
        if ( position < 0 || position >= length || !load( position / blockSize() ) )
            return -1;

        // Same steps as readAt for a single byte, and the position advances.
        return block[ (int)( position++ % block.length ) ] & 0xFF;
    }

    private int blockSize() throws IOException
    {
        if ( block == null )
        {
            try
            {
                block = new byte[ source.getBlockSize() ];
            }
            catch ( final RemoteException e )
            {
                throw new IOException( e );
            }
        }
        return block.length;
    }

    /**
     * False when the map has no volume block for block n of the file.
     */
    private boolean load( long _n ) throws IOException
    {
        if ( _n == cached )
            return true;

        final long physical = map.getBlock( _n );
        if ( physical < 0 )
            return false;

        // Cleared before the read so that a failed read, which may leave the buffer partly
        // overwritten, is never taken as holding block _n.
        cached = -1;
        try
        {
            if ( !source.readBlock( physical, block ) )
                throw new IOException( "Failed to read block " + physical );
        }
        catch ( final RemoteException e )
        {
            throw new IOException( e );
        }
        cached = _n;
        return true;
    }
}
