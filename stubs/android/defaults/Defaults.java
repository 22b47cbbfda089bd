/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * callers in com/bytedance/sdk/openadsdk/wrapper with only the members they use.
 */
package defaults;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/** What the wrappers fall back to: a function that answers nothing and an empty value set. */
public final class Defaults {
    public static final Function<SparseArray<Object>, Object> DEFAULT_FUNCTION = array -> null;
    public static final ValueSet DEFAULT_VALUE_SET = androidx.compose.foundation.lazy.a_2.d(new SparseArray<>());

    private Defaults() {
    }
}
