package com.sollaza.sdk.test;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup floating over the game on the activity that Util holds, with one item: the music
 * switch. The window is built on the first show, so getInstance and release need no context.
 */
public class FloatPopup {
    private static FloatPopup instance;
    private PopupWindow window;

    public static FloatPopup getInstance() {
        if (instance == null) {
            instance = new FloatPopup();
        }
        return instance;
    }

    public void show() {
        // Util must hold an Activity before the first show; any other Context fails this cast.
        Activity activity = (Activity) Util.getContext();
        // Built once, on the first show's activity, and kept until release even if Util later
        // holds another.
        if (window == null) {
            window = new PopupWindow(new FloatPopupItem(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!window.isShowing()) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
        }
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void release() {
        dismiss();
        window = null;
        // Clearing instance makes the next getInstance build a new popup with a new window.
        instance = null;
    }
}
