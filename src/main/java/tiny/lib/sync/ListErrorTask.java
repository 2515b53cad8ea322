/*
 * Holds an AllFilesRequest and an error code; run passes that code unchanged to onError of
 * whatever listener the request holds at that moment.
 */
package tiny.lib.sync;

/**
 * Passes a listing error of an AllFilesRequest to its listener.
 */
final class ListErrorTask implements Runnable {
    private final AllFilesRequest request;
    private final int errorCode;

    ListErrorTask(AllFilesRequest request, int errorCode) {
        this.request = request;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        request.listener.onError(errorCode);
    }
}
