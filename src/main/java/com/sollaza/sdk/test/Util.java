/*
 * Holds one process-wide Context; FloatPopup casts it to Activity, so it must be an Activity.
 */
package com.sollaza.sdk.test;

import android.content.Context;

public class Util {
    private static Context context;

    public static void setContext(Context context) {
        Util.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
