/*
 * Service that runs on the main looper and hands every bind a new StorageBinder. The binder reads
 * packageContext for localized strings and for building volume handlers.
 */
package fennevio.apps.undelete.storage.svc;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tiny.lib.root.MainLooperService;

public final class ServiceWrapper extends MainLooperService {
	private Context context;
	Context packageContext;

	public ServiceWrapper(Context context, Context packageContext) {
		super(context);
		this.context = context;
		this.packageContext = packageContext;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return new StorageBinder(this);
	}
}
