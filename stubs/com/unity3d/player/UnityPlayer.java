// Stand-in for the Unity engine's player, which is not rebuilt here: where the engine would deliver
// a message to a game object's method, this logs it on one line under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(\"" + arg + "\")");
    }
}
