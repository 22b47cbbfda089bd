/*
 * Presents a callback-supplied error as a CSJAdError: the constructor queries the callback once,
 * and getCode and getMsg read fixed keys from the ValueSet built from its reply.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJAdError;

import java.util.function.Function;

import defaults.Defaults;

public class AdErrorInfo extends CSJAdError {
    private final Function<SparseArray<Object>, Object> callback;
    private ValueSet values = Defaults.DEFAULT_VALUE_SET;

    public AdErrorInfo(Function<SparseArray<Object>, Object> callback) {
        // Null falls back to Defaults.DEFAULT_FUNCTION, so the apply call below needs no null
        // check.
        this.callback = callback != null ? callback : Defaults.DEFAULT_FUNCTION;
        // Request the backing values from the callback.
        SparseArray<Object> array = new SparseArray<>();
        androidx.compose.animation.e.e(-99999986, array, -99999987, -99999985, SparseArray.class);
        Object result = this.callback.apply(array);
        // A null or non-SparseArray reply keeps values at Defaults.DEFAULT_VALUE_SET.
        if (result instanceof SparseArray) {
            this.values = androidx.compose.foundation.lazy.a_2.d((SparseArray<Object>) result);
        }
    }

    @Override
    public int getCode() {
        return values.intValue(263001);
    }

    @Override
    public String getMsg() {
        return values.stringValue(263002);
    }
}
