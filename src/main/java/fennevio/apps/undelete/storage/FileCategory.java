/*
 * Names the category bits, several of them aliases of one value, so a mask can be tested with a
 * bitwise and against IMAGE, AUDIO, VIDEO, TEXT or ARCHIVE.
 */
package fennevio.apps.undelete.storage;

/**
 * The category bits of FileType.categoryMask, which also key the result queues and tabs of a scan.
 * Types without a category (RAW, FOLDER) have 0, the key shared by OTHER and ALL.
 */
public final class FileCategory
{
    public static final int OTHER     = 0;
    public static final int ALL       = OTHER;

    /**
     * Powers of two, so one mask can carry several categories: IMAGE | VIDEO is 5.
     */
    public static final int IMAGE     = 1;
    public static final int IMAGES    = IMAGE;
    public static final int AUDIO     = 2;
    public static final int VIDEO     = 4;
    public static final int TEXT      = 8;
    public static final int DOCUMENTS = TEXT;
    public static final int ARCHIVE   = 16;
    public static final int ARCHIVES  = ARCHIVE;

    /**
     * Images are what the unlicensed app saves and shares.
     */
    public static final int FREE        = IMAGE;
    public static final int NOT_DELETED = IMAGE;

    private FileCategory()
    {}
}
