/*
 * Callable run on a SystemServiceStub's executor that leaves a usable service interface in
 * stub.service, or null. It first tries the already registered service, and keeps it only if the
 * binder is alive, answers a ping and reports a version above zero. Otherwise it launches the
 * service class through JavaRootRunner and polls connectService until a positive version appears.
 * The launcher's exit code is recorded in stub.initStatus. call always returns null, so callers
 * read the outcome from the stub's fields.
 */
package tiny.lib.root;

import android.os.IInterface;

import java.util.concurrent.Callable;

import tiny.lib.log.Log;
import tiny.lib.misc.shell.ShellResult;

final class ServiceStarter implements Callable {
    final SystemServiceStub stub;

    ServiceStarter(SystemServiceStub stub) {
        this.stub = stub;
    }

    @Override
    public final Object call() {
        // Attempting to connect to services
        try {
            // Any exception in this block, including one from getVersion, is logged and treated as
            // no service.
            IInterface temp = stub.connectService();
            if (temp != null
                    && temp.asBinder().isBinderAlive()
                    && temp.asBinder().pingBinder()
                    && stub.getVersion(temp) > 0) {
                stub.service = temp;
            } else {
                stub.service = null;
            }
        } catch (final Exception e) {
            Log.error("SystemServiceStub", "Error getting service %s", e, stub.getServiceName());
            stub.service = null;
        }


        // Starts (if needed the service)
        if (stub.service == null) {
            // Polls at most 60 times. After each failed check it sleeps attempts × 250 ms, so a
            // full run waits 250 + 500 + … + 15000 ms, which is 457.5 seconds.
            int serviceCheckAttempts = 0;
            boolean tryStartService = true;
            boolean doNext = true;
            while (stub.service == null) {
                if (serviceCheckAttempts >= 60) {
                    doNext = false;
                    break;
                }
                serviceCheckAttempts++;

                // The launch happens once, and runs again only after a connect or version error
                // sets tryStartService back to true.
                if (tryStartService) {
                    tryStartService = false;

                    // Starting the service
                    stub.initStatus = 0;
                    final ShellResult e = JavaRootRunner.run(stub.getServiceClass(), stub.getServiceName(), Integer.toString(1));
                    // A missing ShellResult becomes -1, which stops the loop below. Other nonzero
                    // codes are logged, but polling continues.
                    stub.initStatus = e != null ? e.exitCode : -1;
                    int errorCode = stub.initStatus;
                    if (stub.initStatus != 0) {
                        Log.error("SystemServiceStub", "initService(): failed to start service!");
                        Log.error("SystemServiceStub", "Starting of service %s failed with error %s", stub.getServiceName(), stub.initStatus);
                        if (stub.initStatus == -1) {
                            stub.service = null;
                        }
                    }
                }

                Log.debug("SystemServiceStub", "Waiting for service %s", serviceCheckAttempts);

                // Also reached when markFailed sets initStatus to -1 from another thread during
                // polling.
                if (stub.initStatus == -1) {
                    Log.error("SystemServiceStub", "initService(): failed to start service!");
                    Log.error("SystemServiceStub", "Starting of service %s failed with error %s", stub.getServiceName(), stub.initStatus);
                    doNext = false;
                    break;
                }
                IInterface inter = null;
                try {
                    inter = stub.connectService();
                } catch (Exception e) {
                    Log.error("SystemServiceStub", "Error in getting service, reset", e);
                    tryStartService = true;
                }

                try {
                    // A null connect result just waits for the next attempt without relaunching.
                    if (inter != null && stub.getVersion(inter) > 0) {
                        stub.service = inter;
                        doNext = false;
                        break;
                    }
                } catch (final Exception e) {
                    Log.error("SystemServiceStub", "Error getting service version", e);
                    stub.service = null;
                    tryStartService = true;
                }

                try {
                    // Grow a little
                    Thread.sleep(serviceCheckAttempts * 250);
                } catch (final Exception e) {
                    Log.error("SystemServiceStub", "Error", e);
                }
            }
            if (!doNext) {
                return null;
            }
        }
        return null;
    }
}
