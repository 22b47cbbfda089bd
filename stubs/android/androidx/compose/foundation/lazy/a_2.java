/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * callers in com/bytedance/sdk/openadsdk/wrapper with only the members they use.
 */
package androidx.compose.foundation.lazy;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

/** Wraps a returned SparseArray as a ValueSet, under the obfuscated name the wrappers call. */
public final class a_2 {
    private a_2() {
    }

    public static ValueSet d(final SparseArray<Object> values) {
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                Object v = values.get(key);
                return v instanceof Number ? ((Number) v).intValue() : 0;
            }

            @Override
            public boolean booleanValue(int key) {
                Object v = values.get(key);
                return v instanceof Boolean && (Boolean) v;
            }

            @Override
            public double doubleValue(int key) {
                Object v = values.get(key);
                return v instanceof Number ? ((Number) v).doubleValue() : 0d;
            }

            @Override
            public String stringValue(int key) {
                Object v = values.get(key);
                return v instanceof String ? (String) v : null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T objectValue(int key, Class<T> type) {
                Object v = values.get(key);
                return type.isInstance(v) ? (T) v : null;
            }
        };
    }
}
