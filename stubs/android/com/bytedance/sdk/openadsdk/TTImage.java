/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * callers in com/bytedance/sdk/openadsdk/wrapper with only the members they use.
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTImage {
    public abstract boolean isValid();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract String getImageUrl();

    public abstract double getDuration();
}
