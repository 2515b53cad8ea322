// Stand-in for the Dropbox Android SDK 1.x Session.AccessType, under its ProGuard name c.n.
package com.dropbox.client2.c;

/**
 * Only APP_FOLDER exists here; the SDK's access type also has DROPBOX.
 */
public enum n {
    APP_FOLDER
}
