// Stand-in for the Unity engine's player: no engine runs here, so a message to a game object is
// only logged, to show what reached Unity.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.d("Unity", "UnitySendMessage " + object + "." + method + "(" + arg + ")");
    }
}
