/*
 * Exposes an app's compliance details through ComplianceInfo, backed by a callback that is applied
 * once, during construction, with a request array. Each getter reads its own fixed key from the
 * ValueSet stored then, and none of them calls the callback again.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

import java.util.Map;
import java.util.function.Function;

import defaults.Defaults;

public class ComplianceInfoData implements ComplianceInfo {
    private final Function<SparseArray<Object>, Object> callback;
    private ValueSet values = Defaults.DEFAULT_VALUE_SET;

    public ComplianceInfoData(Function<SparseArray<Object>, Object> callback) {
        // A null callback is replaced by Defaults.DEFAULT_FUNCTION before it is applied.
        this.callback = callback != null ? callback : Defaults.DEFAULT_FUNCTION;
        // Request the backing values from the callback.
        SparseArray<Object> array = new SparseArray<>();
        androidx.compose.animation.e.e(-99999986, array, -99999987, -99999985, SparseArray.class);
        Object result = this.callback.apply(array);
        // Without a SparseArray reply, every getter reads from Defaults.DEFAULT_VALUE_SET instead.
        if (result instanceof SparseArray) {
            this.values = androidx.compose.foundation.lazy.a_2.d((SparseArray<Object>) result);
        }
    }

    @Override
    public String getAppName() {
        return values.stringValue(250001);
    }

    @Override
    public String getAppVersion() {
        return values.stringValue(250002);
    }

    @Override
    public String getDeveloperName() {
        return values.stringValue(250003);
    }

    @Override
    public String getPrivacyUrl() {
        return values.stringValue(250004);
    }

    @Override
    public String getPermissionUrl() {
        return values.stringValue(250005);
    }

    @Override
    public Map<String, String> getPermissionsMap() {
        // The map comes back through objectValue with the raw Map class, so its String key and
        // value types are unchecked at this point.
        return values.objectValue(250006, Map.class);
    }

    @Override
    public String getFunctionDescUrl() {
        return values.stringValue(250007);
    }

    @Override
    public String getRegNumber() {
        return values.stringValue(250008);
    }

    @Override
    public String getRegUrl() {
        return values.stringValue(250009);
    }
}
