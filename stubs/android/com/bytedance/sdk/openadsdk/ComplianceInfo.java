/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. Written from the
 * callers in com/bytedance/sdk/openadsdk/wrapper with only the members they use.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getPermissionUrl();

    Map<String, String> getPermissionsMap();

    String getFunctionDescUrl();

    String getRegNumber();

    String getRegUrl();
}
