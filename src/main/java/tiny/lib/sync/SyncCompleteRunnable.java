/*
 * Runnable that calls onStarted on the sync request's listener; notifyComplete posts it.
 */
package tiny.lib.sync;

final class SyncCompleteRunnable implements Runnable {
	final SyncRequest request;
	SyncCompleteRunnable(SyncRequest syncRequest) {
		this.request = syncRequest;
	}
	@Override
	public final void run() {
		TransferListener listener = request.listener;
		String name = request.name;
		listener.onStarted();
	}
}
