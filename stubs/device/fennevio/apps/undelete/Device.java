// Stand-in for the rooted device that runs the app: what Android does before the app's first screen.
package fennevio.apps.undelete;

import fennevio.apps.undelete.content.FileObjectContentProvider;

import org.robolectric.Robolectric;

public final class Device {
    private Device() {
    }

    /**
     * Starts the app's process as Android would: its content provider is created first.
     */
    public static void start() {
        Robolectric.setupContentProvider(FileObjectContentProvider.class, "fennevio.apps.undelete.fs.content");
    }
}
