/*
 * Drives UnityHolder the way the engine and a game script would. A Robolectric activity is
 * published through UnityPlayer.currentActivity before the holder is built and Init runs. Each
 * plug-in call is then made in turn, and its effect is printed from the activity's, vibrator's and
 * process's shadows.
 */
package com.Garnetor.TileMaster.UABridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Plays Unity's part: the engine's activity, then a C# script calling the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		// Sends android.util.Log output to the console, so the line UnitySendMessage writes under
		// the tag Unity is visible.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		UnityHolder holder = new UnityHolder("GameManager");

		holder.Init();
		System.out.println("Init: unityActivity " + holder.unityActivity);
		holder.CallUntiyFunc("OnPluginMessage", "hello from Android");

		holder.GotoEmail("My level 12 won't load & the music stops");
		// The started intent is a chooser that wraps the mail intent in EXTRA_INTENT, so the
		// mailto URI is read from the inner intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		System.out.println("GotoEmail: " + chooser.getAction() + " \""
				+ chooser.getStringExtra(Intent.EXTRA_TITLE) + "\" around " + mail.getData());

		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		holder.CVibrate(400);
		// The shadow keeps only the most recent vibrate duration, so this prints 400 and the next
		// print shows the short call's length.
		System.out.println("CVibrate(400): vibrated " + shadowOf(vibrator).getMilliseconds() + " ms");
		holder.CVibrateShort();
		System.out.println("CVibrateShort: vibrated " + shadowOf(vibrator).getMilliseconds() + " ms");

		// Unity calls the private RestartApp through JNI, which ignores Java's access rules.
		java.lang.reflect.Method restart = UnityHolder.class.getDeclaredMethod("RestartApp");
		restart.setAccessible(true);
		// Runs last because it finishes the activity and the shadow records a kill of this
		// process; the print below only reads that recorded state.
		restart.invoke(holder);
		System.out.println("RestartApp: started " + shadowOf(activity).getNextStartedActivity()
				+ ", finishing " + activity.isFinishing()
				+ ", process killed " + ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
