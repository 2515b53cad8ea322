package fennevio.apps.undelete.storage;

public class BlockAddress {
    public final long offset;
    
    public BlockAddress(long _offset) {
        offset = _offset;
    }

    @Override
    public String toString() {
        // The offset is printed in uppercase hex, so an offset of 4096 shows as "@1000".
        return String.format("%s@%X", super.toString(), offset);
    }
}
