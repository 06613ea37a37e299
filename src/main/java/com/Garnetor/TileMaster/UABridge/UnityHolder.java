/*
 * Bridges a Unity game to Android. Init finds the current Unity activity by reflection and caches
 * it, along with its vibrator service, for the vibration, email and restart methods to reuse.
 * Messages go back to the game through UnitySendMessage, addressed to the object name given at
 * construction. Init must run before the other methods, since they read the cached fields without
 * null checks.
 */
package com.Garnetor.TileMaster.UABridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class UnityHolder {
	public Activity unityActivity;
	public Context context;
	private String objName;
	private Vibrator vibrator;

	public UnityHolder(String objName) {
		this.objName = objName;
	}

	/**
	 * Order matters here: the vibrator lookup reads unityActivity, so the activity has to be
	 * resolved first.
	 */
	public void Init() {
		SetUnityActivity();
		SetVibrator();
	}

	private void SetUnityActivity() {
		if (unityActivity == null) {
			try {
				Class<?> classtype = Class
						.forName("com.unity3d.player.UnityPlayer");
				Field currentActivityField = classtype.getDeclaredField("currentActivity");
				// The static field is read with the class as the receiver, and Java ignores that
				// argument for a static field.
				unityActivity = (Activity) currentActivityField.get(classtype);
				context = unityActivity;
			} catch (ClassNotFoundException e) {
				System.out.println(e.getMessage());
			} catch (IllegalAccessException e) {
				System.out.println(e.getMessage());
			} catch (NoSuchFieldException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	private void SetVibrator() {
		if (vibrator == null) {
			try {
				// If the activity lookup failed, unityActivity is null, the resulting exception is
				// caught here, and vibrator stays null.
				vibrator = (Vibrator) unityActivity.getSystemService(Context.VIBRATOR_SERVICE);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	public void CallUntiyFunc(String fun, String arg) {
		UnityPlayer.UnitySendMessage(objName, fun, arg);
	}

	public void GotoEmail(String body) {
		// Subject and body are percent-encoded, so spaces or ampersands in the body cannot break
		// the mailto query.
		String uriText = "mailto:feedback@studio.example" + "?subject="
				+ Uri.encode("Word_Lots_Android") + "&body="
				+ Uri.encode(body.toString());

		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse(uriText));
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(unityActivity, Intent.createChooser(intent,
				"Please choose a contact method."));
	}

	private void RestartApp() {
		context.getSharedPreferences("com.Garnetor.TileMaster.v2.playerprefs",
				Context.MODE_PRIVATE).edit().commit();
		Intent intent = new Intent(unityActivity, unityActivity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		unityActivity.finish();
		safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(unityActivity, intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void CVibrate(int milliseconds) {
		vibrator.vibrate(milliseconds);
	}

	public void CVibrateShort() {
		CVibrate(50);
	}

	public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything.
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }
}
