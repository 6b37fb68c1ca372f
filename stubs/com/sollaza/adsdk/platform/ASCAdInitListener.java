// Stand-in for the ad SDK's callbacks.
package com.sollaza.adsdk.platform;

public interface ASCAdInitListener {
    void onSplashResult(String msg);

    void onBannerResult(String msg);

    void onVideoResult(String msg);

    void onIntersResult(String msg);
}
