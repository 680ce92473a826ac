// Stand-in for the Pangle ad SDK's TTAdConstant: holds the RitScenes enum passed when showing a
// reward video.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        /**
         * Only this one scene exists here, while the real enum lists several more.
         */
        CUSTOMIZE_SCENES
    }
}
