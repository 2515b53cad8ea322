/*
 * Singleton that performs Dropbox uploads, file fetches and root listings as messages handled by
 * handleMessage through a worker handler. The constructor builds the session from the static app
 * keys and any access pair saved in the "dropbox_account_prefs" preferences, so setAppKeys must
 * run before the instance is created. Each request first passes ensureLinked, which may block the
 * handling thread until AuthActivity signals the shared condition. Start events, results and
 * failures are posted through GlobalHooks or the request's notifyError. Failures are negative
 * codes that errorToStringRes maps to string resources.
 */
package tiny.lib.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import tiny.lib.misc.GlobalHooks;
import tiny.lib.misc.app.AppContextHolder;

public final class DropboxManager
implements Handler.Callback {

	/**
	 * Created with this object as its callback. Message what 0 uploads, 1 fetches a file and 2
	 * lists the root.
	 */
	private final tiny.lib.misc.payload.WorkerHandler handler;
	
	/**
	 * Shared with AuthActivity: ensureLinked awaits condition, and AuthActivity signals it after
	 * sign-in.
	 */
	final ReentrantLock lock = new ReentrantLock();
	final Condition condition = lock.newCondition();

    com.dropbox.client2.a_2<com.dropbox.client2.android.a_2> api;

    /**
     * Static and read by the constructor. The values are passed in at construction, so later
     * setAppKeys calls do not reach an existing instance.
     */
    private static String appKey;

    private static String appSecret;

	/**
	 * Same value handleMessage reports from its final catch clause.
	 */
	public static final int DEFAULT_ERROR = -13;
	
	private static final com.dropbox.client2.c.n accessType = com.dropbox.client2.c.n.APP_FOLDER;

	/**
	 * A stored pair is used only when both ACCESS_KEY and ACCESS_SECRET are present; otherwise the
	 * session is built without a token.
	 */
	DropboxManager() {
        super();

        handler = tiny.lib.misc.payload.HandlerFactory.create("Dropbox", this);

        com.dropbox.client2.c.l appKeys = new com.dropbox.client2.c.l(
                appKey, appSecret);

        String[] stored = null;
        SharedPreferences prefs = AppContextHolder.context.getSharedPreferences(
                "dropbox_account_prefs", Context.MODE_PRIVATE);
        String key = prefs.getString("ACCESS_KEY", null);
        String secret = prefs.getString("ACCESS_SECRET", null);
        if (key != null && secret != null) {
            stored = new String[2];
            stored[0] = key;
            stored[1] = secret;
        }
        com.dropbox.client2.android.a_2 session;

        if (stored != null) {
            com.dropbox.client2.c.k accessToken =
                    new com.dropbox.client2.c.k(stored[0], stored[1]);
            session = new com.dropbox.client2.android.a_2(appKeys, accessType, accessToken);
        } else {
            session = new com.dropbox.client2.android.a_2(appKeys, accessType);
        }

        api = new com.dropbox.client2.a_2<com.dropbox.client2.android.a_2>(session);

        // Checked after the session exists; a resource value of "0" makes construction fail.
        if ("0".equals( AppContextHolder.context.getString( ResourceIds.tiny_sync_dropbox_scheme_id ) ))
            throw new IllegalArgumentException("You must set \"tiny_sync_dropbox_scheme_id\" resource to use dropbox");
	}

    public static void setAppKeys(String appKey, String appSecret) {
        DropboxManager.appKey = appKey;
        DropboxManager.appSecret = appSecret;
    }

    public static DropboxManager getInstance() {
		return DropboxManagerHolder.INSTANCE;
	}
	
	/**
	 * Each case follows one pattern: check the link, post a start task, call the API, then post
	 * the result. Library exceptions map by type to -1, -14, -11, -12 or -13.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UploadRequest uploadRequest = (UploadRequest) msg.obj;
			
			if (!ensureLinked()) { // Failing if user don't allow access
				// -1 is also the code for the a.i exception, so both map to the no-auth string.
				uploadRequest.notifyError(-1);
				break;
			}
			
			// Posted before the transfer, so listeners see a start event even for uploads that
			// then fail.
			if (uploadRequest.callback != null) {
				GlobalHooks.post( new UploadCompletionTask(uploadRequest) );
			}
			
			// Concatenation turns a null name into the path "null".
			String uploadFileName = "" + uploadRequest.name;
			
			try {
				// Marked so that a retry after 401 can send the stream again from here.
				if (uploadRequest.stream != null && uploadRequest.stream.markSupported())
					uploadRequest.stream.mark((int) Math.min(uploadRequest.length, Integer.MAX_VALUE));
				api.a(uploadFileName, uploadRequest.stream, uploadRequest.length, uploadRequest.progressListener)
						.a();
				
				if (uploadRequest.callback != null) {
					GlobalHooks.post( new UploadSuccessTask(uploadRequest) );
				}
			} catch (com.dropbox.client2.a.i e) {
				uploadRequest.notifyError(-1);
			} catch (com.dropbox.client2.a.g e) {
				// Status mapping is 304 to -3, 400 to -4, 403 to -6, 404 to -7, 406 to -8 and 507
				// to -9; any other status gives -10. A 401 is handled by the retry below.
				switch (e.b) {
				case 304:
					uploadRequest.notifyError(-3);
					break;
				case 400:
					uploadRequest.notifyError(-4);
					break;
				case 401:
					//Issue with access token. Have user re-authorize this app.
					api.a().a();
					// Clears saved credentials, then requeues the request once, with its stream put
					// back to the mark; offset counts that retry, so a second 401, or a stream that
					// can't go back, reports -5. The requeued request passes through ensureLinked
					// again.
					clearCredentials();
					if (uploadRequest.offset <= 0 && rewind(uploadRequest.stream)) {
						uploadRequest.offset++;
						handler.obtainMessage(0, uploadRequest).sendToTarget();
					} else {
						uploadRequest.notifyError(-5);
					}
					break;
				case 403:
					uploadRequest.notifyError(-6);
					break;
				case 404:
					uploadRequest.notifyError(-7);
					break;
				case 406:
					uploadRequest.notifyError(-8);
					break;
				case 507:
					uploadRequest.notifyError(-9);
					break;
				default: 
					uploadRequest.notifyError(-10);
					break;
				}
				break;
			} catch (com.dropbox.client2.a.b e) {
				uploadRequest.notifyError(-14);
			} catch (com.dropbox.client2.a.c e) {
				uploadRequest.notifyError(-11);
			} catch (com.dropbox.client2.a.d e) {
				uploadRequest.notifyError(-12);
			} catch (com.dropbox.client2.a.a_2 e) {
				uploadRequest.notifyError(-13);
			}
			break;
		case 1:
			CallbackHolder callbackHolder = (CallbackHolder) msg.obj;
			
			if (!ensureLinked()) {
				callbackHolder.notifyError(-1);
				break;
			}
			
			if (callbackHolder.listener != null)
				GlobalHooks.post( new FileRequestStartTask(callbackHolder) );
			
			String filePath = "" + callbackHolder.message;
			
			try {
				com.dropbox.client2.d e = api.a(filePath);
				if (callbackHolder.listener != null) {
					GlobalHooks.post( new DropboxLoadTask(callbackHolder,e) );
				}
			} catch (com.dropbox.client2.a.i e) {
				callbackHolder.notifyError(-1);
			} catch (com.dropbox.client2.a.g e) {
				switch (e.b) {
				case 304:
					callbackHolder.notifyError(-3);
					break;
				case 400:
					callbackHolder.notifyError(-4);
					break;
				case 401:
					//Issue with access token. Have user re-authorize this app.
					api.a().a();
					clearCredentials();
					// errorCode serves as the retry counter: the first 401 raises it from 0 to 1
					// and requeues, and the second reports -5. Unlike uploads, no stream is
					// rewound.
					if (callbackHolder.errorCode <= 0) {
						callbackHolder.errorCode++;
						handler.obtainMessage(1, callbackHolder).sendToTarget();
					} else {
						callbackHolder.notifyError(-5);
					}
					break;
				case 403:
					callbackHolder.notifyError(-6);
					break;
				case 404:
					callbackHolder.notifyError(-7);
					break;
				case 406:
					callbackHolder.notifyError(-8);
					break;
				case 507:
					callbackHolder.notifyError(-9);
					break;
				default: 
					callbackHolder.notifyError(-10);
					break;
				}
              break;
			} catch (com.dropbox.client2.a.b e) {
				callbackHolder.notifyError(-14);
			} catch (com.dropbox.client2.a.c e) {
				callbackHolder.notifyError(-11);
			} catch (com.dropbox.client2.a.d e) {
				callbackHolder.notifyError(-12);
			} catch (com.dropbox.client2.a.a_2 e) {
				callbackHolder.notifyError(-13);
			}
			
			break;
		case 2:
			ListRequest listRequest = (ListRequest) msg.obj;
			
			if (!ensureLinked()) {
				listRequest.notifyError(-1);
				break;
			}
			
			if (listRequest.listener != null) {
				GlobalHooks.post( new ListStartTask(listRequest) );
			}
			
			try {
				// Lists the root path. This case has no 400 mapping and no a.b catch, so a 400
				// reports -10 here.
				com.dropbox.client2.e e = api.b("");
				if (!e.d) {
                    // The listed root entry is not a directory
                    listRequest.notifyError(-2);
					break;
				}
				
				List<com.dropbox.client2.e> files = e.n;
				
				if (listRequest.listener != null) {
					GlobalHooks.post( new ListResultTask(listRequest, files) );
				}
			} catch (com.dropbox.client2.a.i e) {
				listRequest.notifyError(-1);
			} catch (com.dropbox.client2.a.g e) {
				switch (e.b) {
				case 304:
					listRequest.notifyError(-3);
					break;
				case 401:
					//Issue with access token. Have user re-authorize this app.
					api.a().a();
					clearCredentials();
					// retries follows the same one-retry rule as the other 401 branches.
					if (listRequest.retries <= 0) {
						listRequest.retries++;
						handler.obtainMessage(2, listRequest).sendToTarget();
					} else {
						listRequest.notifyError(-5);
					}
					break;
				case 403:
					listRequest.notifyError(-6);
					break;
				case 404:
					listRequest.notifyError(-7);
					break;
				case 406:
					listRequest.notifyError(-8);
					break;
				case 507:
					listRequest.notifyError(-9);
					break;
				default: 
					listRequest.notifyError(-10);
					break;
				}
				break;
			} catch (com.dropbox.client2.a.c e) {
				listRequest.notifyError(-11);
			} catch (com.dropbox.client2.a.d e) {
				listRequest.notifyError(-12);
			} catch (com.dropbox.client2.a.a_2 e) {
				listRequest.notifyError(-13);
			}
			break;
		}
		// Returns true for every message, unknown what values included, so the Handler's own
		// handleMessage is not called.
		return true;
	}
	
	/**
	 * Returns at once when api.a().d() is true. Otherwise it opens AuthActivity with request code
	 * 3 in a new task and blocks until signalled. An interrupt is swallowed, and the result is
	 * whatever api.a().d() reports afterwards.
	 */
	private boolean ensureLinked() {
		if (api.a().d()) {
			return true;
		} else {
			// Locked before the start, so AuthActivity's signal cannot come before await.
			lock.lock();
			AppContextHolder.context.startActivity(new Intent( AppContextHolder.context, tiny.lib.sync.AuthActivity.class )
					.putExtra("request_code", 3)
					.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK));
			try {
				condition.await();
			} catch (InterruptedException ignored) {
			} finally {
				lock.unlock();
			}
			return api.a().d();
		}
	}
	
	/**
	 * Only queues the request; the work and the callbacks happen when handleMessage receives what
	 * 0.
	 */
	public final void enqueueUpload(InputStream stream, long streamLength, String name, final TransferCallback callback, com.dropbox.client2.i progressListener) {
		handler.obtainMessage(0, new UploadRequest(this, stream, streamLength, name, callback, progressListener) ).sendToTarget();
	}
	
	/**
	 * Transforms an error code of this class to a string resource ID.
	 * @param err error code
	 * @return the corresponding resource ID or the unknown error string
	 */
	public static int errorToStringRes(final int err) {
		// -13 and -14 share the unknown-exception string; codes outside -1 to -14 map to
		// errDeployUnknown.
		switch (err) {
		case -1:
			return ResourceIds.errDropboxNoAuth;
		case -2:
			return ResourceIds.errDropboxNotADirectory;
		case -3:
			return ResourceIds.errDropboxNotModified;
		case -4:
			return ResourceIds.errDropboxBadRequest;
		case -5:
			return ResourceIds.errDropboxUnauthorized;
		case -6:
			return ResourceIds.errDropboxForbidden;
		case -7:
			return ResourceIds.errDropboxNotFound;
		case -8:
			return ResourceIds.errDropboxNotAcceptable;
		case -9:
			return ResourceIds.errDropboxInsufficientStorage;
		case -10:
			return ResourceIds.errDropboxServerException;
		case -11:
			return ResourceIds.errDropboxIoException;
		case -12:
			return ResourceIds.errDropboxParseException;
		case -13:
		case -14:
			return ResourceIds.errDropboxUnknownException;
		default:
			return ResourceIds.errDeployUnknown;
		}
	}
	
	/**
	 * commit writes synchronously, so the pair is saved before AuthActivity signals the waiting
	 * thread.
	 */
	static void storeCredentials(String key, String secret) {
        SharedPreferences.Editor edit = AppContextHolder.context.getSharedPreferences(
                "dropbox_account_prefs", Context.MODE_PRIVATE).edit();
		edit.putString("ACCESS_KEY", key);
		edit.putString("ACCESS_SECRET", secret);
		edit.commit();
	}
	
	/**
	 * Clears the whole preferences file, not just the two token entries.
	 */
	private static void clearCredentials() {
        SharedPreferences.Editor edit = AppContextHolder.context.getSharedPreferences(
                "dropbox_account_prefs", Context.MODE_PRIVATE).edit();
		edit.clear();
		edit.commit();
	}

	// Puts a marked stream back to its mark; false when it can't go back.
	private static boolean rewind(InputStream stream) {
		// A stream that was never marked or cannot reset throws IOException, and a null stream
		// gives NullPointerException. Both yield false, so the 401 branch reports -5.
		try {
			stream.reset();
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}
}
