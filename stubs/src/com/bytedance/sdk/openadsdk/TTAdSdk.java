// Stand-in for the Pangle ad SDK's TTAdSdk entry point: init(...) records the application context,
// getAdManager() hands out the one ad manager of this process (a blank-ad service, see BlankAds).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;
    private static Context appContext;

    private TTAdSdk() {
    }

    /** Optional: the blank-ad service also works without it. */
    public static synchronized TTAdManager init(Context context) {
        // Takes no TTAdConfig, unlike the real init, so no app id is ever given.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return getAdManager();
    }

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) {
            manager = new BlankAds.Manager();
        }
        return manager;
    }

    static synchronized Context getContext() {
        return appContext;
    }
}
