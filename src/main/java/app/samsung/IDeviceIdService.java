package app.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of Samsung's device id service (com.samsung.android.deviceidservice), as
 * app.deviceid.SamsungDeviceIdProvider binds and calls it.
 */
public interface IDeviceIdService extends IInterface {

    String getDeviceId() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {

        public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Calls the remote service through its binder.
         */
        public static class Proxy implements IDeviceIdService {

            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_ID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
