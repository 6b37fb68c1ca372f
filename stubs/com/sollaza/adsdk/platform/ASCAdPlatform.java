// Stand-in for the ad SDK's platform: no ad service stands behind it. After initAdSdk each kind of
// ad is ready (a plain field a test may clear); a shown ad is logged and reports "1" through its
// callback, and the other ads only log what they show or hide.
package com.sollaza.adsdk.platform;

import android.app.Activity;
import android.util.Log;

public class ASCAdPlatform {
    private static final String TAG = "ASCAdSDK";
    private static ASCAdPlatform instance;
    private ASCAdInitListener listener;
    public boolean splashFlag;
    public boolean intersFlag;
    public boolean videoFlag;
    public boolean electFlag;
    public boolean feedFlag;

    public static ASCAdPlatform getInstance() {
        if (instance == null) {
            instance = new ASCAdPlatform();
        }
        return instance;
    }

    public ASCAdInitListener getListener() {
        return listener;
    }

    public void initAdSdk(Activity activity, ASCAdInitListener listener) {
        this.listener = listener;
        splashFlag = intersFlag = videoFlag = electFlag = feedFlag = true;
    }

    public boolean getSplashFlag() {
        return splashFlag;
    }

    public boolean getIntersFlag() {
        return intersFlag;
    }

    public boolean getVideoFlag() {
        return videoFlag;
    }

    public boolean getElectFlag() {
        return electFlag;
    }

    public boolean getFeedFlag() {
        return feedFlag;
    }

    public void showSplash() {
        Log.d(TAG, "showSplash");
        listener.onSplashResult("1");
    }

    public void showBanner() {
        Log.d(TAG, "showBanner");
        listener.onBannerResult("1");
    }

    public void hideBanner() {
        Log.d(TAG, "hideBanner");
    }

    public void showInters() {
        Log.d(TAG, "showInters");
        listener.onIntersResult("1");
    }

    public void showVideo() {
        Log.d(TAG, "showVideo");
        listener.onVideoResult("1");
    }

    public void showElect(String position) {
        Log.d(TAG, "showElect " + position);
    }

    public void showElectGif(float x, float y) {
        Log.d(TAG, "showElectGif " + x + "," + y);
    }

    public void hideElectGif() {
        Log.d(TAG, "hideElectGif");
    }

    public void showFeed(float x, float y) {
        Log.d(TAG, "showFeed " + x + "," + y);
    }

    public void hideFeed() {
        Log.d(TAG, "hideFeed");
    }
}
