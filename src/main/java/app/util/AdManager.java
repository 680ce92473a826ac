/*
 * Static access point to the ad SDK's TTAdManager, so callers do not refer to TTAdSdk directly.
 */
package app.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告管理入口 (the SDK is initialised in BaseApplication.onCreate).
 */
public class AdManager {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
