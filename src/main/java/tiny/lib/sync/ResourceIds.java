/*
 * Integer constants for string resources; DriveService.errorToStringRes maps its negative error
 * codes onto the errGDrive entries and falls back to errDeployUnknown. Being static final ints
 * with constant values, they are inlined at compile time into every class that reads them, so a
 * changed value takes effect only after those classes are recompiled.
 */
package tiny.lib.sync;

/**
 * String resource ids.
 */
public final class ResourceIds {

    public static final int common_google_play_services_enable_button = 2131427358;

    public static final int common_google_play_services_enable_text = 2131427359;

    public static final int common_google_play_services_enable_title = 2131427360;

    public static final int common_google_play_services_error_notification_requested_by_msg = 2131427361;

    public static final int common_google_play_services_install_button = 2131427362;

    public static final int common_google_play_services_install_text_phone = 2131427363;

    public static final int common_google_play_services_install_text_tablet = 2131427364;

    public static final int common_google_play_services_install_title = 2131427365;

    public static final int common_google_play_services_invalid_account_text = 2131427366;

    public static final int common_google_play_services_invalid_account_title = 2131427367;

    public static final int common_google_play_services_needs_enabling_title = 2131427368;

    public static final int common_google_play_services_network_error_text = 2131427369;

    public static final int common_google_play_services_network_error_title = 2131427370;

    public static final int common_google_play_services_notification_needs_installation_title = 2131427371;

    public static final int common_google_play_services_notification_needs_update_title = 2131427372;

    public static final int common_google_play_services_notification_ticker = 2131427373;

    public static final int common_google_play_services_unknown_issue = 2131427374;

    public static final int common_google_play_services_unsupported_date_text = 2131427375;

    public static final int common_google_play_services_unsupported_text = 2131427376;

    public static final int common_google_play_services_unsupported_title = 2131427377;

    public static final int common_google_play_services_update_button = 2131427378;

    public static final int common_google_play_services_update_text = 2131427379;

    public static final int common_google_play_services_update_title = 2131427380;

    public static final int common_signin_button_text = 2131427381;

    public static final int common_signin_button_text_long = 2131427382;

    public static final int wallet_buy_button_place_holder = 2131427535;

    /**
     * Result of errorToStringRes for any code without its own case, for example 0 or -8.
     */
    public static final int errDeployUnknown = 2131427390;

    public static final int errDropboxBadRequest = 2131427391;

    public static final int errDropboxForbidden = 2131427392;

    public static final int errDropboxInsufficientStorage = 2131427393;

    public static final int errDropboxIoException = 2131427394;

    public static final int errDropboxNoAuth = 2131427395;

    public static final int errDropboxNotADirectory = 2131427396;

    public static final int errDropboxNotAcceptable = 2131427397;

    public static final int errDropboxNotFound = 2131427398;

    public static final int errDropboxNotModified = 2131427399;

    public static final int errDropboxParseException = 2131427400;

    public static final int errDropboxServerException = 2131427401;

    public static final int errDropboxUnauthorized = 2131427402;

    public static final int errDropboxUnknownException = 2131427403;

    /**
     * Mapped from -6, reported when loading or closing a downloaded file's stream throws
     * IOException.
     */
    public static final int errGDriveFileDownloadFail = 2131427404;

    /**
     * Mapped from -5, reported when fetching file metadata by ID fails in a download or an update.
     */
    public static final int errGDriveFileMetaFail = 2131427405;

    /**
     * Mapped from -3, reported when listing all files or a folder's files fails.
     */
    public static final int errGDriveGetFilesListFail = 2131427406;

    /**
     * Mapped from -1, reported when ensureAccount ends without a Drive client.
     */
    public static final int errGDriveNoAccount = 2131427407;

    /**
     * Mapped from -2, reported when no token could be obtained.
     */
    public static final int errGDriveNoAuth = 2131427408;

    /**
     * Mapped from ERROR_UPDATE (-7), for an update that throws or returns null.
     */
    public static final int errGDriveUpdateFail = 2131427409;

    /**
     * Mapped from ERROR_UPLOAD (-4), used by failed uploads and failed folder creations alike.
     */
    public static final int errGDriveUploadFail = 2131427410;

    public static final int tiny_sync_dropbox_scheme_id = 2131427521;

}
