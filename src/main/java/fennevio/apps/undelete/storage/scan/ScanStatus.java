/*
 * Maps numeric result codes 0 to 11 to named statuses. fromCode searches them in declaration order
 * and returns GenericError for any unknown code, such as 12 or -1. runFastScan reads blocks only
 * for Success.
 */
package fennevio.apps.undelete.storage.scan;

public enum ScanStatus {
    Success(0),
    GenericError(1),
    IncompatRecover(2),
    BitmapReadError(3),
    NoJournal(4),
    FailedReadJournalInode(5),
    FailedMapJournal(6),
    FailedReadJournal(7),
    NoJournalForNode(8),
    NoDataFound(9),
    SpaceReallocated(10),
    RestoreFailed(11);

    public final int code;

    private ScanStatus(int code) {
        this.code = code;
    }

    public final static ScanStatus fromCode(int code) {
        ScanStatus result = GenericError;
        for (ScanStatus st : values()) {
            if (st.code == code) {
                result = st;
                break;
            }
        }
        return result;
    }
}
