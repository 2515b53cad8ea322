// Stand-in for the rooted device that runs the app: what Android does before the app's first screen, its service manager, its pipes, and the root processes that su + app_process start.
package fennevio.apps.undelete;

import android.app.Application;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;

import fennevio.apps.undelete.content.FileObjectContentProvider;
import fennevio.apps.undelete.storage.svc.StorageServiceRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowViewGroup;

import tiny.lib.root.SystemServiceRunner;

/**
 * A root process runs here as a thread of the test's JVM, since binders cannot leave it. The service
 * manager keeps what root processes register (ServiceRegistry); killProcess of the own pid, which only
 * the root side calls, ends the root process (RootProcesses): its services go and their binders die.
 * The app's su + app_process command reaches the device through stubs/device/bin/app_process, which
 * leaves the command line in $DEVICE_DIR; the service manager runs it when the app next looks a
 * service up.
 */
public final class Device {
    private static final File REQUESTS = new File(System.getenv().getOrDefault("DEVICE_DIR", "target/device"));

    /** The app's native libraries as the device installed them: one copy per class loader, as a library loads in one only. */
    private static File libraries;

    /** The device as booted for the running test's application; a new test boots it anew. */
    private static Device booted;

    private final Application app;
    private final Map<String, RemoteBinder> services = new HashMap<>();
    private final List<Looper> rootLoopers = new ArrayList<>();

    private Device(Application app) {
        this.app = app;
    }

    /**
     * Starts the app's process as Android would (its content provider is created first) and the root
     * storage service, which on the device runs on from the app's earlier start.
     */
    public static void start() {
        Robolectric.setupContentProvider(FileObjectContentProvider.class, "fennevio.apps.undelete.fs.content");
        Application app = RuntimeEnvironment.getApplication();
        Device device = new Device(app);
        Device last;
        synchronized (Device.class) {
            last = booted;
            booted = device;
            app.getApplicationInfo().nativeLibraryDir = installLibraries().getPath();
            File[] stale = REQUESTS.listFiles((dir, name) -> name.startsWith("app_process."));
            // Command lines left by an earlier test's app are deleted, so they never start root
            // processes for this one.
            for (File request : stale != null ? stale : new File[0]) {
                request.delete();
            }
        }
        if (last != null) {
            last.killRoot();
        }
        device.runRoot(SystemServiceRunner.class.getName(),
                app.getPackageName(), StorageServiceRunner.class.getName(), "undel_storage_svc", "1");
    }

    /**
     * The device booted for the running test's application. The application is read without its
     * lock, which the thread that creates it holds while it asks for services.
     */
    private static Device current() {
        Device stale;
        synchronized (Device.class) {
            // A different application means a new test began without start(). The old device's
            // root processes are killed, and returning null sends lookups to Robolectric's own
            // service manager.
            if (booted == null || booted.app == RuntimeEnvironment.application) {
                return booted;
            }
            stale = booted;
            booted = null;
        }
        stale.killRoot();
        return null;
    }

    private static File installLibraries() {
        if (libraries == null) {
            try {
                libraries = Files.createTempDirectory("device-lib").toFile();
                libraries.deleteOnExit();
                for (String folder : System.getProperty("java.library.path").split(File.pathSeparator)) {
                    File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".so"));
                    for (File file : files != null ? files : new File[0]) {
                        File copy = new File(libraries, file.getName());
                        Files.copy(file.toPath(), copy.toPath());
                        copy.deleteOnExit();
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return libraries;
    }

    /**
     * app_process: runs main(args) of mainClass in a root process, and waits a little for it to
     * register its service or end.
     */
    private void runRoot(String mainClass, String... args) {
        Thread process = new Thread(() -> {
            try {
                Class.forName(mainClass).getMethod("main", String[].class).invoke(null, (Object) args);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }, "root " + mainClass);
        process.setDaemon(true);
        long end = System.currentTimeMillis() + 10000;
        synchronized (this) {
            int registered = services.size();
            process.start();
            // Returns as soon as a new service registers, the thread ends or 10 s pass, checking
            // every 20 ms; an interrupt ends the wait at once.
            while (process.isAlive() && services.size() == registered && System.currentTimeMillis() < end) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Runs the command lines that app_process has left since. */
    private void runRequests() {
        File[] requests = REQUESTS.listFiles((dir, name) -> name.startsWith("app_process.") && !name.endsWith(".tmp"));
        for (File request : requests != null ? requests : new File[0]) {
            List<String> line;
            try {
                line = Files.readAllLines(request.toPath());
            } catch (IOException e) {
                continue;
            }
            if (request.delete() && !line.isEmpty()) {
                runRoot(line.get(0), line.subList(1, line.size()).toArray(new String[0]));
            }
        }
    }

    private synchronized IBinder lookUp(String name) {
        runRequests();
        return services.get(name);
    }

    private synchronized void register(String name, IBinder service) {
        services.put(name, new RemoteBinder(service));
        rootLoopers.add(Looper.myLooper());
        notifyAll();
    }

    /** The root process ends: its services go, their binders die and its looper stops. */
    private synchronized void killRoot() {
        for (RemoteBinder service : services.values()) {
            service.alive = false;
        }
        services.clear();
        for (Looper looper : rootLoopers) {
            // The main looper is skipped because Android refuses to quit it. A null looper comes
            // from a registering thread that had none.
            if (looper != null && looper != Looper.getMainLooper()) {
                looper.quit();
            }
        }
        rootLoopers.clear();
    }

    /** The app's side of a binder that lives in a root process. */
    private static final class RemoteBinder extends Binder {
        private final IBinder service;
        volatile boolean alive = true;

        RemoteBinder(IBinder service) {
            this.service = service;
        }

        @Override
        public boolean pingBinder() {
            return alive;
        }

        @Override
        public boolean isBinderAlive() {
            return alive;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Returns null, as for a binder of another process, so the app wraps it in a proxy and
            // every call goes through onTransact, where a dead process shows.
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Calls on a killed process's binder fail with DeadObjectException, as they do on
            // Android.
            if (!alive) {
                throw new DeadObjectException();
            }
            boolean handled = service.transact(code, data, reply, flags);
            // the process died while it answered
            if (!alive) {
                throw new DeadObjectException();
            }
            return handled;
        }
    }

    /** The device's service manager: keeps what the root processes register. */
    @Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
    public static class ServiceRegistry extends ShadowServiceManager {
        @Implementation
        protected static IBinder getService(String name) {
            Device device = current();
            IBinder service = device != null ? device.lookUp(name) : null;
            return service != null ? service : ShadowServiceManager.getService(name);
        }

        @Implementation
        protected static IBinder checkService(String name) {
            Device device = current();
            IBinder service = device != null ? device.lookUp(name) : null;
            return service != null ? service : ShadowServiceManager.checkService(name);
        }

        @Implementation
        protected static void addService(String name, IBinder service) {
            Device device = current();
            if (device == null) {
                throw new SecurityException("no device to register " + name + " with");
            }
            device.register(name, service);
        }
    }

    /** killProcess of the own pid: in this app only the root side calls it, so the root process ends. */
    @Implements(Process.class)
    public static class RootProcesses extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            Device device = current();
            if (pid == Process.myPid() && device != null) {
                device.killRoot();
            } else {
                ShadowProcess.killProcess(pid);
            }
        }
    }

    /**
     * The device's pipe: its read side waits for data and ends only once the write side is closed.
     * Robolectric's own is a file opened twice, whose reader may see the end before the writer began.
     */
    @Implements(ParcelFileDescriptor.class)
    public static class Pipes extends ShadowParcelFileDescriptor {
        @Implementation
        protected static ParcelFileDescriptor[] createPipe() throws IOException {
            File fifo = new File(REQUESTS, "pipe." + UUID.randomUUID());
            try {
                if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                    throw new IOException("mkfifo " + fifo);
                }
                // the write side first: opened read-write, it does not wait for a reader
                ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_WRITE_ONLY);
                return new ParcelFileDescriptor[] {ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY), write};
            } catch (InterruptedException e) {
                throw new IOException(e);
            } finally {
                // Once both ends are open, removing the fifo's name leaves the pipe working, like
                // Android's unnamed pipe, and nothing stays in the folder.
                fifo.delete();
            }
        }
    }

    /**
     * The platform's own ViewAnimator: Robolectric's stock shadow keeps a displayed child of its own,
     * which TextSwitcher.setText does not read, so every second text went to the hidden view.
     */
    @Implements(android.widget.ViewAnimator.class)
    public static class ViewAnimators extends ShadowViewGroup {
    }
}
