/*
 * Presents callback-supplied image data as a TTImage: the constructor applies the callback once
 * with a request array and, given a SparseArray reply, stores a ValueSet built from it. Each
 * getter then reads one fixed key with the matching typed accessor.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.function.Function;

import defaults.Defaults;

public class ImageInfo extends TTImage {
    private final Function<SparseArray<Object>, Object> callback;
    private ValueSet values = Defaults.DEFAULT_VALUE_SET;

    public ImageInfo(Function<SparseArray<Object>, Object> callback) {
        // Null falls back to Defaults.DEFAULT_FUNCTION, keeping the apply call below free of null
        // checks.
        this.callback = callback != null ? callback : Defaults.DEFAULT_FUNCTION;
        // Request the backing values from the callback.
        SparseArray<Object> array = new SparseArray<>();
        androidx.compose.animation.e.e(-99999986, array, -99999987, -99999985, SparseArray.class);
        Object result = this.callback.apply(array);
        // Otherwise values stays Defaults.DEFAULT_VALUE_SET.
        if (result instanceof SparseArray) {
            this.values = androidx.compose.foundation.lazy.a_2.d((SparseArray<Object>) result);
        }
    }

    @Override
    public boolean isValid() {
        return values.booleanValue(230005);
    }

    @Override
    public int getWidth() {
        return values.intValue(230001);
    }

    @Override
    public int getHeight() {
        return values.intValue(230002);
    }

    @Override
    public String getImageUrl() {
        return values.stringValue(230003);
    }

    @Override
    public double getDuration() {
        return values.doubleValue(230004);
    }
}
