/*
 * A non-instantiable holder whose only method leaves any extension registry passed to it
 * unchanged.
 */
package com.talmevo.antiwithdraw.flashlight.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class FlashlightSettings {
    private FlashlightSettings() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
