// Stand-in for the Pangle ad SDK's TTAdManager: makes the TTAdNative request objects.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    /** The real SDK asks for phone/location permissions here; blank ads need none. */
    void requestPermissionIfNecessary(Context context);
}
