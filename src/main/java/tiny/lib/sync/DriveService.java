package tiny.lib.sync;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import tiny.lib.misc.GlobalHooks;
import tiny.lib.misc.app.AppContextHolder;
import tiny.lib.misc.payload.HandlerFactory;
import tiny.lib.misc.payload.StringUtils;
import tiny.lib.misc.payload.WorkerHandler;

/**
 * Google Drive operation dispatcher.
 */
public final class DriveService implements android.os.Handler.Callback {

    /**
     * Codes sent to listeners are negative: -1 no account, -2 no token, -3 listing failed, -4
     * upload, -5 metadata fetch, -6 download, -7 update. errorToStringRes must map each one, or it
     * shows the unknown error string.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final int ERROR_UPLOAD = -4;

    @SuppressWarnings("UnusedDeclaration")
    public static final int ERROR_UPDATE = -7;

    /**
     * Reported when an upload cannot even be requested.
     */
    public static final int DEFAULT_ERROR = ERROR_UPLOAD;

    /**
     * Lock and condition used to wait for the auth activity.
     */
    @SuppressWarnings("WeakerAccess")
    final ReentrantLock lock = new ReentrantLock();
    /**
     * awaitResult parks the handler thread on this condition until another component signals it
     * while holding lock. Both the account chooser and the consent flow depend on that signal.
     */
    final Condition condition = lock.newCondition();

    private final GoogleAccountCredential credential;
    private final WorkerHandler handler;

    private Drive drive;
    private SharedPreferences prefs;

    /**
     * Default constructor.
     */
    DriveService() {
        //noinspection ConstantConditions
        credential = GoogleAccountCredential.usingOAuth2(AppContextHolder.context,
                Arrays.asList(DriveScopes.DRIVE_FILE));

        // Requests are queued to this handler and handled one at a time in handleMessage. The
        // blocking waits below must never run on the main thread, since the auth activity needs it
        // to respond.
        handler = HandlerFactory.create("GDrive", this);
    }

    /** @return DriveService instance */
    public static DriveService getInstance() {
        // Every caller shares one instance and therefore one request queue.
        return InstanceHolder.INSTANCE;
    }

    /** Provides access to Google Drive account and initializes required values. */
    @SuppressLint("CommitPrefEdits")
    final void setAccount(final String name) {
        credential.setSelectedAccountName(name);
        // ensureAccount treats a non-null drive as success, so drive is built only after the
        // account name is set.
        // The setting drive.url points the client at another Drive server (a test's stand-in).
        drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(),
                new GsonFactory(), credential)
                .setRootUrl(System.getProperty("drive.url", Drive.DEFAULT_ROOT_URL)).build();
        prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
        // The name is saved so a later ensureAccount can rebuild drive without asking again.
        // commit writes synchronously, hence the lint suppression.
        prefs.edit().putString("gdrive_account_name", name).commit();
    }

    /** Invokes specified intent through the background activity. */
    private static void startAuthActivity(final Intent i, final int requestCode) {
        //noinspection ConstantConditions
        AppContextHolder.context.startActivity(new Intent(
                AppContextHolder.context, AuthActivity.class)
                .putExtra("request_code", requestCode)
                .putExtra("intent", i)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Starts the auth activity and blocks until the condition is signalled.
     */
    private void awaitResult(final Intent i, final int requestCode) {
        // Locked before the start, so AuthActivity's signal cannot come before the wait.
        lock.lock();
        try {
            startAuthActivity(i, requestCode);
            // Blocks with no timeout. An interrupt ends the wait early, and the caller then
            // rechecks its own state.
            condition.await();
        } catch(InterruptedException ignored) {
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        // Each request first needs an account, then a token, in that order, since a token is
        // fetched for the selected account. Failures report -1 or -2 and skip the request.
        // Returning true marks every message as consumed.
        switch(msg.what) {
        // list all files
        case 1: {
            AllFilesRequest q = (AllFilesRequest) msg.obj;
            if (!ensureAccount()) {
                q.notifyError(-1);
                break;
            }
            if (!ensureAuthorized()) {
                q.notifyError(-2);
                break;
            }
            // notify listener
            if (q.listener != null) {
                // Posted before the network call, so the listener sees it ahead of any result or
                // error.
                GlobalHooks.post(new ListStartedTask(q));
            }

            try {
                List<File> files = listAllFiles(drive, null);
                if (q.listener != null) {
                    GlobalHooks.post(new ListResultTask(q, files));
                }
            } catch (IOException | RuntimeException ex) {
                q.notifyError(-3);
            }
            break;
        }

        // list files for a folder
        case 6: {
            CallbackNotifier n = (CallbackNotifier) msg.obj;
            if (!ensureAccount()) {
                n.notifyError(-1);
                break;
            }
            if (!ensureAuthorized()) {
                n.notifyError(-2);
                break;
            }

            // notify listener
            if(n.listener != null) {
                GlobalHooks.post(new FolderListStartedTask(n));
            }

            try {
                List<File> files = listAllFiles(drive, n.name);
                if (n.listener != null) {
                    GlobalHooks.post(new FolderListResultTask(n, files));
                }
            }
            catch (IOException | RuntimeException ex) {
                n.notifyError(-3);
            }
            break;
        }

        // upload
        case 2: {
            SyncRequest q = (SyncRequest) msg.obj;
            if (!ensureAccount()) {
                q.notifyError(-1);
                break;
            }
            if (!ensureAuthorized()) {
                q.notifyError(-2);
                break;
            }
            // notify listener
            q.notifyComplete();

            try {
                // A stream takes precedence; the local file is used only when stream is null.
                File f = (q.stream != null) ?
                        createFile(drive, q.stream, q.name, q.token) :
                        createFile(drive, q.file, q.name, q.token);

                // A null result is reported with the same code as a failed upload.
                if (f != null) {
                    q.notifySuccess(f);
                } else {
                    q.notifyError(ERROR_UPLOAD);
                }
            // So is an unchecked failure of the client (no stream, a reply cut short): it must
            // not end the thread that serves every later request.
            } catch (IOException | RuntimeException ex) {
                q.notifyError(ERROR_UPLOAD);
            }
            break;
        }

        // download
        case 3: {
            DownloadHolder dh = (DownloadHolder) msg.obj;
            if (!ensureAccount()) {
                dh.notifyError(-1);
                break;
            }
            if (!ensureAuthorized()) {
                dh.notifyError(-2);
                break;
            }
            // notify listener
            if (dh.listener != null) {
                GlobalHooks.post(new DownloadStartedTask(dh));
            }

            File f;

            try {
                // Metadata fetch and content download fail with different codes, -5 and -6, so
                // callers can tell them apart.
                f = drive.files().get(dh.fileId).execute();
            } catch (IOException ex) {
                dh.notifyError(-5);
                break;
            }

            try {
                InputStream is = loadFile(drive, f);

                if (dh.listener != null) {
                    GlobalHooks.post(new DownloadStreamTask(dh, is));
                }
                // DownloadCallback declares no method to take the stream, so it is closed here.
                is.close();
                break;
            } catch (IOException ex) {
                dh.notifyError(-6);
            }
            break;
        }

        // update
        case 4: {
            StreamRequest q = (StreamRequest) msg.obj;
            if (!ensureAccount()) {
                q.notifyError(-1);
                break;
            }
            if (!ensureAuthorized()) {
                q.notifyError(-2);
                break;
            }
            // notify listener
            if (q.listener != null) {
                GlobalHooks.post(new UpdateStartedTask(q));
            }

            File f;

            try {
                // Here q.name is used as the Drive file id, not as a title.
                f = drive.files().get(q.name).execute();
            } catch (IOException | RuntimeException ex) {
                q.notifyError(-5);
                break;
            }

            try {
                // q.token becomes the file's new description when it has text; the title is left
                // unchanged.
                File r = (q.stream != null) ?
                        updateFile(drive, q.stream, f, q.token) :
                        updateFile(drive, q.file, f, q.token);

                if (r != null) {
                    if(q.listener != null) {
                        GlobalHooks.post(new StreamFileRunnable(q, r));
                    }
                } else {
                    q.notifyError(ERROR_UPDATE);
                }
            } catch (IOException | RuntimeException ex) {
                q.notifyError(ERROR_UPDATE);
            }
            break;
        }

        // create folder
        case 5: {
            SyncRequest q = (SyncRequest) msg.obj;
            if (!ensureAccount()) {
                q.notifyError(-1);
                break;
            }
            if (!ensureAuthorized()) {
                q.notifyError(-2);
                break;
            }

            try {
                File f = createFolder(drive, q.name, q.token);

                if (f != null) {
                    q.notifySuccess(f);
                } else {
                    q.notifyError(ERROR_UPLOAD);
                }
            } catch (IOException | RuntimeException ex) {
                q.notifyError(ERROR_UPLOAD);
            }

            // Runs after the success or error notification, whichever happened.
            q.notifyComplete();
            break;
        }
        }

        return true;
    }

    /**
     * Fetches user's google account and sets it for use.
     * @return true if the account is resolved, false otherwise
     */
    private boolean ensureAccount() {
        // Work is done only while drive is null; once set, later calls return true at once.
        boolean gotAccount = true;

        // check for available account
        if(drive == null) {
            // fetch account name
            prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
            // The empty default means no saved account, which opens the chooser.
            String name = prefs.getString("gdrive_account_name", "");

            // no account found
            if(name.isEmpty()) {
                // ask the user to pick an account and wait
                // Request code 1 marks the account chooser. After the wait, success depends on
                // drive having been set meanwhile through setAccount.
                awaitResult(credential.newChooseAccountIntent(), 1);
            }
            else {
                setAccount(name);
            }

            // check if account acquired
            if(drive == null) {
                gotAccount = false;
            }
        }

        return gotAccount;
    }

    /**
     * Fetches a token for the current account, asking the user for consent if needed.
     * @return true once a token is obtained
     */
    private boolean fetchToken() throws GoogleAuthException,IOException  {
        // Returns true or throws; it never returns false.
        try
        {
            credential.getToken();
        }
        catch (UserRecoverableAuthException ex)
        {
            // Request code 2 marks the consent screen. The token is fetched once more after
            // consent, and a second failure propagates.
            awaitResult(ex.getIntent(), 2);
            credential.getToken();
        }
        return true;
    }

    /**
     * Gets current user authorized.
     * @return true if the user account is authorized, false otherwise
     */
    private boolean ensureAuthorized() {
        boolean authorized = false;

        try {
            // Auth and network failures are not told apart; both give false, which reaches
            // listeners as -2.
            authorized = fetchToken();
        } catch (GoogleAuthException ignored) { }
          catch (IOException ignored) { }

        return authorized;
    }

    //
    // Stream static extractors.
    //

    /**
     * Lists the files in a folder on Google Drive, or all files for a null folder ID.
     * @param service Drive service instance
     * @param folderId parent folder ID, or null
     * @return the list of all the files
     * @throws IOException
     */
    private static List<File> listAllFiles(final Drive service, final String folderId) throws IOException {
        // Follows page tokens until Drive returns none or an empty one. Example: three pages of
        // 100 give 300 items, ending when the third page has no next token. A failure on any page
        // discards what was collected.
        List<File> result = new ArrayList<File>();
        Drive.Files.List request = service.files().list()
                .setQ(folderId != null ? "'" + folderId + "' in parents" : null);

        do {
            try {
                FileList files = request.execute();
                result.addAll(files.getItems());
                request.setPageToken(files.getNextPageToken());
            } catch (IOException e) {
                request.setPageToken(null);
                throw e;
            }
        } while ((request.getPageToken() != null) &&
                !request.getPageToken().isEmpty());

        return result;
    }

    /**
     * Creates a new file on Google Drive.
     * @param service Drive service instance
     * @param is file data source
     * @param token destination folder ID
     * @return the created file metadata
     * @throws IOException
     */
    private static File createFile(final Drive service, final InputStream is,
                                   final String name, final String token) throws IOException {
        // The content is sent without a MIME type or a declared length.
        return service.files().insert(createFile(name, token),
                new InputStreamContent(null, is)).execute();
    }

    /**
     * Creates a new file on Google Drive.
     * @param service Drive service instance
     * @param local local file
     * @param token destination folder ID
     * @return the created file metadata
     * @throws IOException
     */
    private static File createFile(final Drive service, final java.io.File local,
                                   final String name, final String token) throws IOException {
        return service.files().insert(
                createFile(name, token),
                new FileContent(null, local)).execute();
    }

    /**
     * Static file metadata creator.
     * @param name file name
     * @param result destination folder ID
     * @return file metadata
     */
    private static File createFile(final String name, final String result) {
        File f = new File();
        f.setTitle(name);

        // set description string
        if (StringUtils.hasText(null)) {
            f.setDescription(null);
        }

        // set type string
        if (StringUtils.hasText(null)) {
            f.setMimeType(null);
        }

        // CAUTION: parent may be null to create root-level file!
        if (StringUtils.hasText(result)) {
            // Without a parent id the file is created at the Drive root; an empty or blank token
            // counts as none.
            ParentReference note = new ParentReference().setId(result);
            f.setParents(Arrays.asList(note));
        }

        return f;
    }

    /**
     * Updates existing file with specified one.
     * @param service Drive service
     * @param is source stream
     * @param file target file meta
     * @param name new file description
     * @return the updated file
     * @throws IOException
     */
    private static File updateFile(final Drive service, final InputStream is,
                                   final File file, final String name) throws IOException {
        // Metadata and content go to the file's id in a single update call.
        return service.files().update(
            file.getId(),
            updateFile(service, file, name),
            new InputStreamContent(null, is)).execute();
    }

    /**
     * Updates existing file with specified one.
     * @param service Drive service
     * @param local source file
     * @param file target file meta
     * @param name new file description
     * @return the updated file
     * @throws IOException
     */
    private static File updateFile(final Drive service, final java.io.File local,
                                   final File file, final String name) throws IOException {
        return service.files().update(
                file.getId(),
                updateFile(service, file, name),
                new FileContent(null, local)).execute();
    }

    /**
     * Applies updated entries to the file metadata object.
     * @param service Drive service
     * @param file source file metadata object
     * @param name new file description
     * @return the file metadata object for update
     */
    private static File updateFile(final Drive service, final File file, final String name) {
        if (StringUtils.hasText(null)) {
            file.setTitle(null);
        }

        if (StringUtils.hasText(name)) {
            file.setDescription(name);
        }

        if (StringUtils.hasText(null)) {
            file.setMimeType(null);
        }

        return file;
    }

    /**
     * Downloads specified file from Google Drive.
     * @param service Drive service
     * @param file target file metadata
     * @return a download stream for specified file
     * @throws IOException
     */
    private static InputStream loadFile(final Drive service, final File file)
            throws IOException {
        InputStream result;
        String url = file.getDownloadUrl();
        // Files with no download URL yield an empty stream instead of null, so callers always get
        // a stream.
        if (url != null && !url.isEmpty()) {
            HttpResponse resp = service.getRequestFactory().buildGetRequest(
                    new GenericUrl(url)).execute();
            // This is the open response body; reading and closing it is left to whoever receives
            // it.
            result = resp.getContent();
        } else {
            result = EMPTY_STREAM;
        }
        return result;
    }

    /**
     * Creates new folder on Google Drive.
     * @param service Drive service instance
     * @param name folder name
     * @param token destination folder ID
     * @return created folder metadata
     * @throws IOException
     */
    private static File createFolder(final Drive service, final String name, final String token)
            throws IOException {
        return service.files().insert(createFolder(name, token)).execute();
    }

    /**
     * Creates new file metadata object for folder creation.
     * @param name folder name
     * @param result destination folder ID
     * @return folder metadata object
     */
    private static File createFolder(final String name, final String result) {
        File f = new File();
        f.setTitle(name);   // set folder name

        // set description string
        if (StringUtils.hasText(null)) {
            f.setDescription(null);
        }

        // set type string (for folder creation)
        f.setMimeType("application/vnd.google-apps.folder");

        // CAUTION: parent may be null to create root-level folder!
        if (StringUtils.hasText(result)) {
            ParentReference note = new ParentReference().setId(result);
            f.setParents(Arrays.asList(note));
        }

        return f;
    }

    //
    // Request raisers.
    //

    /**
     * Raises a list request for all files on Google Drive.
     * @param listener Google Drive transfer listener
     */
    public final void listFiles(final String token, final FileListCallback listener) {
        // Any non-null token, even an empty one, is sent as a folder listing (message 6); only
        // null lists everything (message 1).
        if (token != null) {
            handler.obtainMessage(6,
                    new CallbackNotifier(this, token, listener)).sendToTarget();
        } else {
            handler.obtainMessage(1,
                    new AllFilesRequest(this, listener)).sendToTarget();
        }
    }

    /**
     * Raises a folder create request.
     * @param name folder name
     * @param token destination folder ID
     * @param listener Google Drive transfer listener
     */
    public final void createFolder(final String name, final String token, final TransferListener listener) {
        // Message numbers here must match the cases in handleMessage.
        handler.obtainMessage(5,
                new SyncRequest(this, name, token, listener)).sendToTarget();
    }

    /**
     * Raises an upload request.
     * @param stream source data provider
     * @param name file name
     * @param token destination folder ID
     * @param listener Google Drive transfer listener
     */
    public final void uploadFile(final InputStream stream, final String name, final String token,
                                 final TransferListener listener) {
        handler.obtainMessage(2,
                new SyncRequest(this, stream, name, token, listener)).sendToTarget();
    }

    /**
     * Raises an update request.
     * @param stream source data provider
     * @param name file name
     * @param listener Google Drive transfer listener
     */
    public final void updateFile(final InputStream stream, final String name,
                                 final FileCallback listener) {
        handler.obtainMessage(4,
                new StreamRequest(this, stream, name, listener)).sendToTarget();
    }



    /**
     * Transforms error code to string resource ID.
     * @param err error code
     * @return the corresponding resource ID or the unknown error string
     */
    public static int errorToStringRes(final int err) {
        // Unmapped codes, including zero and positive values, fall back to the unknown error
        // string.
        int result = ResourceIds.errDeployUnknown;

        switch(err) {
            case -1:
                result = ResourceIds.errGDriveNoAccount;
                break;

            case -2:
                result = ResourceIds.errGDriveNoAuth;
                break;

            case -3:
                result = ResourceIds.errGDriveGetFilesListFail;
                break;

            case -5:
                result = ResourceIds.errGDriveFileMetaFail;
                break;

            case -6:
                result = ResourceIds.errGDriveFileDownloadFail;
                break;

            case ERROR_UPLOAD:
                result = ResourceIds.errGDriveUploadFail;
                break;

            case ERROR_UPDATE:
                result = ResourceIds.errGDriveUpdateFail;
                break;
        }

        return result;
    }

    /**
     * Returned when a file has no download URL.
     */
    private static final InputStream EMPTY_STREAM = new EmptyInputStream();
}
