/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * callers in com/bytedance/sdk/openadsdk/wrapper with only the members they use.
 */
package com.bykv.vk.openvk.api.proto;

/** Typed read access to the values an SDK call returned, by numeric key. */
public interface ValueSet {
    int intValue(int key);

    boolean booleanValue(int key);

    double doubleValue(int key);

    String stringValue(int key);

    <T> T objectValue(int key, Class<T> type);
}
