// Stand-in for the Pangle ad SDK's TTFeedAd: a native ad delivered by a feed request.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
