// Stand-in for the login SDK's platform: no sign-in service stands behind it, so init and login
// answer success (1 and 4), a gift exchange answers with its code, and the exit goes straight to
// the game's own dialog.
package com.sollaza.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.sollaza.sdk.verify.UToken;

public class ASCPlatform {
    private static ASCPlatform instance;
    private ASCInitListener listener;

    public static ASCPlatform getInstance() {
        if (instance == null) {
            instance = new ASCPlatform();
        }
        return instance;
    }

    public ASCInitListener getListener() {
        return listener;
    }

    public void init(Activity activity, ASCInitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        listener.onLoginResult(4, new UToken());
    }

    public void exchangeGift(String code) {
        Log.d("ASCSDK", "exchangeGift " + code);
        listener.onGiftResult(code);
    }

    public void exitSDK(ASCExitListener exitListener) {
        exitListener.onGameExit();
    }
}
