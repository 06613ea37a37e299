/*
 * Checks each UnityHolder entry point against a fresh Robolectric activity that setUp publishes in
 * UnityPlayer.currentActivity before building the holder. Results are read back from shadows and
 * the log. The email, vibration and restart tests call Init first, while the message and
 * null-intent tests do not.
 */
package com.Garnetor.TileMaster.UABridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UnityHolderTest {
	private Activity activity;
	private UnityHolder holder;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		// This game object name comes back as the prefix of the logged Unity message.
		holder = new UnityHolder("GameManager");
	}

	@Test
	public void initFindsUnityActivityAndRetriesUntilItIsThere() {
		// With no engine activity published, Init leaves unityActivity null, and a second Init
		// after publishing must pick it up, so Init can be repeated.
		UnityPlayer.currentActivity = null;
		holder.Init();
		assertNull(holder.unityActivity);

		UnityPlayer.currentActivity = activity;
		holder.Init();
		assertSame(activity, holder.unityActivity);
		assertSame(activity, holder.context);
	}

	@Test
	public void callUntiyFuncReachesTheGameObject() {
		holder.CallUntiyFunc("OnAd", "done");
		// UnitySendMessage logs object.method(arg), so this one line shows that all three
		// arguments arrived in order.
		assertEquals("GameManager.OnAd(done)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void gotoEmailOpensChooserForMailToStudio() {
		holder.Init();
		// The space and ampersand in the body must be encoded in the URI, or the ampersand would
		// start a new query parameter; decoding the tail gives the text back.
		holder.GotoEmail("Hi there & bye");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		String uri = mail.getData().toString();
		// The address and subject are fixed, and only the encoded body after this prefix varies.
		String head = "mailto:feedback@studio.example?subject=Word_Lots_Android&body=";
		assertTrue(uri.startsWith(head));
		assertEquals("Hi there & bye", Uri.decode(uri.substring(head.length())));
	}

	@Test
	public void cVibrateLastsTheGivenTimeAndShortLasts50() {
		holder.Init();
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		holder.CVibrate(300);
		// getMilliseconds holds the last duration rather than a sum, so the next assertion checks
		// the short call's own 50 ms.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		holder.CVibrateShort();
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void restartAppFinishesStartsAnewAndKills() throws Exception {
		holder.Init();
		// RestartApp is private, so it is reached by reflection, as the engine reaches it through
		// JNI.
		java.lang.reflect.Method restart = UnityHolder.class.getDeclaredMethod("RestartApp");
		restart.setAccessible(true);
		restart.invoke(holder);
		assertTrue(activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getClass().getName(), intent.getComponent().getClassName());
		// The relaunch targets the current activity's own class with CLEAR_TOP set.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void startActivityWrapperSkipsNullIntent() {
		// A null intent is passed over with no exception and nothing recorded as started.
		UnityHolder.safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
