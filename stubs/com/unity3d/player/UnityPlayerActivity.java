// Stand-in for the Unity engine's activity, which is not rebuilt here: a plain Activity, so keys
// that AppActivity passes on reach it (Back then finishes it).
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
