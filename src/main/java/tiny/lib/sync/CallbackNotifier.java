/*
 * Holds a file-list listener with its owning DriveService and name; notifyError posts a
 * NotifierErrorTask through GlobalHooks only when a listener is set.
 */
package tiny.lib.sync;

import tiny.lib.misc.GlobalHooks;

final class CallbackNotifier {
		
		FileListCallback listener;
		
		final DriveService owner;
		final String name;

		public CallbackNotifier(DriveService owner, String name, FileListCallback listener) {
			this.owner = owner;
			this.listener = listener;
			this.name = name;
		}
		
		public final void notifyError(final int errorCode) {
			
			if (listener != null) {
				GlobalHooks.post( new NotifierErrorTask(this, errorCode) );
			}
		}
		
	}
