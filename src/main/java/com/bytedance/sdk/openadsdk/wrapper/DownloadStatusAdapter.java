/*
 * Forwards download control calls to a callback. Each method fills a new SparseArray through the
 * same helper, passing its own leading key and Void.class, then applies the callback and discards
 * whatever it returns.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.DownloadStatusController;

import java.util.function.Function;

import defaults.Defaults;

public class DownloadStatusAdapter implements DownloadStatusController {

    private final Function<SparseArray<Object>, Object> callback;

    public DownloadStatusAdapter(Function<SparseArray<Object>, Object> callback) {
        // Null becomes Defaults.DEFAULT_FUNCTION, so both methods can call apply unconditionally.
        this.callback = callback != null ? callback : Defaults.DEFAULT_FUNCTION;
    }

    @Override
    public void cancelDownload() {
        SparseArray<Object> array = new SparseArray<>(1);
        androidx.compose.animation.e.e(222102, array, -99999987, -99999985, Void.class);
        callback.apply(array);
    }

    @Override
    public void changeDownloadStatus() {
        SparseArray<Object> array = new SparseArray<>(1);
        androidx.compose.animation.e.e(222101, array, -99999987, -99999985, Void.class);
        callback.apply(array);
    }
}
