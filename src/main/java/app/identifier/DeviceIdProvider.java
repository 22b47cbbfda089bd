package app.identifier;

import android.content.Context;

/**
 * Reads a device identifier from one vendor's service; null when the device offers none.
 */
public interface DeviceIdProvider {

    String getDeviceId(Context context);
}
