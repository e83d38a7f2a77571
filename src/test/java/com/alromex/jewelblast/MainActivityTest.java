/*
 * Boots MainActivity under Robolectric and checks three things. The activity must install itself
 * as the libGDX application and as the full-screen ad hook. Full-screen requests must rotate
 * through the ad list. A full lifecycle must start an analytics session and replace the
 * LoadResource singleton. Progress is read back from ShadowLog entries under the AdmobUtil and
 * MobclickAgent tags, so the assertions depend on those exact log messages.
 */
package com.alromex.jewelblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.alromex.ads.AdmobUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.fenravo.game.Fenravo;
import com.fenravo.game.common.ads.IAds;
import com.umeng.analytics.MobclickAgent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static {
		// Runs at class load, before any test creates the activity, so the Android backend starts
		// on the JVM without loading libGDX's native libraries.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Test
	public void startsTheGameAndRotatesFullScreenAds() throws InterruptedException {
		// Turned on before create(), so the agent's debug logging covers the whole lifecycle;
		// sessionStarted() reads that log.
		MobclickAgent.setDebugMode(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity activity = controller.get();

		assertSame(activity, Gdx.app);
		assertSame(activity, Fenravo.fullAds);
		assertSame(activity, com.fenravo.more.Fenravo.iAdsCommon);
		// create() registers only AdmobUtil; the test appends the second provider itself.
		assertEquals(1, Fenravo.fullAdsList.size());
		assertSame(AdmobUtil.getInstance(), Fenravo.fullAdsList.get(0));

		// Every second call shows the next ad of the list in turn.
		IAds second = mock(IAds.class);
		Fenravo.fullAdsList.add(second);
		// With two ads in the list, calls 1 and 3 show nothing. Call 2 goes to AdmobUtil at index
		// 0 and call 4 to the mock at index 1, so the log count stays at 1 after the fourth call.
		activity.showFullScreen();
		assertEquals(0, admobShows());
		activity.showFullScreen();
		assertEquals(1, admobShows());
		activity.showFullScreen();
		verify(second, never()).showFullScreen();
		activity.showFullScreen();
		verify(second).showFullScreen();
		assertEquals(1, admobShows());

		// Captured before the lifecycle runs, so the final assertNotSame shows that destroy
		// dropped this instance and getInstance() now returns a different one.
		LoadResource resource = LoadResource.getInstance();
		controller.start().resume();
		// Umeng reads the manifest's key and, on its own thread, starts an analytics session with an id.
		for (int i = 0; i < 100 && !sessionStarted(); i++) {
			// Up to 100 waits of 50 ms each, so the session line has about five seconds to appear
			// before the assertion below fails.
			Thread.sleep(50);
		}
		assertTrue(sessionStarted());
		controller.pause().stop().destroy();
		assertNotSame(resource, LoadResource.getInstance());
	}

	/**
	 * True once a "Start new session: " line exists whose id is not the text null.
	 */
	private static boolean sessionStarted() {
		return ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(l -> l.msg.startsWith("Start new session: ") && !l.msg.endsWith("null"));
	}

	/**
	 * AdmobUtil is the real singleton rather than a mock, so its calls are counted from its own
	 * "showFullScreen" log lines.
	 */
	private static long admobShows() {
		return ShadowLog.getLogsForTag("AdmobUtil").stream().filter(l -> l.msg.equals("showFullScreen")).count();
	}
}
