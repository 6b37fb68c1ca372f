// Stand-in for the ad SDK's manager: runs work on the main thread.
package com.sollaza.adsdk;

import android.os.Handler;
import android.os.Looper;

public class ASCAdManager {
    private static ASCAdManager instance;

    public static ASCAdManager getInstance() {
        if (instance == null) {
            instance = new ASCAdManager();
        }
        return instance;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
