/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * callers in com/bytedance/sdk/openadsdk/wrapper with only the members they use.
 */
package androidx.compose.animation;

import android.util.SparseArray;

/** Request builder under the obfuscated name the wrappers call: action code and result type go into the array. */
public final class e {
    private e() {
    }

    public static void e(int code, SparseArray<Object> array, int codeKey, int typeKey, Class<?> resultType) {
        array.put(codeKey, code);
        array.put(typeKey, resultType);
    }
}
