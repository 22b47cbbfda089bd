/*
 * Fetches a device identifier from a separately installed system service over Binder and returns
 * null on any failure. getDeviceId binds with an intent naming the service's package and class,
 * and blocks on DeviceIdConnection until the connection callback hands over the binder or five
 * seconds pass. It then wraps the binder in the service interface, makes one call, and unbinds in
 * the finally block.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.identifier.DeviceIdProvider;
import app.samsung.IDeviceIdService;

public final class SamsungDeviceIdProvider implements DeviceIdProvider {

    @Override
    public final String getDeviceId(Context context) {

        DeviceIdConnection connection = new DeviceIdConnection();

        Intent serviceIntent = new Intent();

        serviceIntent.setClassName(
                "com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");

        // When bindService returns false the service is absent or cannot be bound, so null comes
        // back at once without waiting and without an unbind.
        if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {

            try {

                IBinder binder = connection.awaitBinder();
                // read only for its side effect of loading the stub class
                int transactionCode = IDeviceIdService.Stub.TRANSACTION_GET_ID;
                IDeviceIdService service;
                if (binder == null) {
                    service = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface(
                            "com.samsung.android.deviceidservice.IDeviceIdService");
                    // A binder from the same process yields the local object directly; otherwise
                    // calls go through a Proxy that sends them across processes.
                    service = localInterface instanceof IDeviceIdService
                            ? (IDeviceIdService) localInterface
                            : new IDeviceIdService.Stub.Proxy(binder);
                }
                // A timed-out wait leaves service null, so this call throws and the catch below
                // turns that into a null result.
                return service.getDeviceId();

            } catch (Exception ex) {

                return null;

            } finally {
                context.unbindService(connection);
            }

        } else {
            return null;
        }
    }

    public final static class DeviceIdConnection implements ServiceConnection {

        public final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

        public boolean bound = false;

        /**
         * Single use: a second call throws IllegalStateException. Returns null when no binder
         * arrives within five seconds.
         */
        public final IBinder awaitBinder() throws InterruptedException {
            if (bound) throw new IllegalStateException();
            bound = true;
            return binders.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                // The queue is unbounded, so put does not wait for space; it passes the binder
                // from the callback thread to the thread blocked in awaitBinder.
                binders.put(binder);
            } catch (InterruptedException ex) {
                // as if nothing happened
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // as if nothing happened
        }
    }
}
