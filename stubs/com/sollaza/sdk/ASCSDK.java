// Stand-in for the login and pay SDK's core: no channel stands behind it, so the lifecycle hooks
// only log what they receive; onDestroy tells the game's listener.
package com.sollaza.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sollaza.sdk.platform.ASCInitListener;
import com.sollaza.sdk.platform.ASCPlatform;

import java.util.Arrays;

public class ASCSDK {
    private static final String TAG = "ASCSDK";
    private static ASCSDK instance;

    public static ASCSDK getInstance() {
        if (instance == null) {
            instance = new ASCSDK();
        }
        return instance;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onPause() {
        Log.d(TAG, "sdk onPause");
    }

    public void onResume() {
        Log.d(TAG, "sdk onResume");
    }

    public void onStart() {
        Log.d(TAG, "sdk onStart");
    }

    public void onStop() {
        Log.d(TAG, "sdk onStop");
    }

    public void onRestart() {
        Log.d(TAG, "sdk onRestart");
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onDestroy() {
        ASCInitListener listener = ASCPlatform.getInstance().getListener();
        if (listener != null) {
            listener.onDestroy();
        }
    }
}
