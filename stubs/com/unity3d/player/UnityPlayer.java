// Stand-in for the Unity engine's UnityPlayer, which only the game's build holds.
// It keeps just what UnityHolder uses; no game runs behind it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	/** Set by the engine's activity; UnityHolder.Init looks it up by reflection under this name. */
	public static Activity currentActivity;

	/** No game is here: the message goes to Android's log under the tag Unity. */
	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
	}
}
