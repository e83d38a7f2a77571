package com.alromex.jewelblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.alromex.ads.AdmobUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.fenravo.game.Fenravo;
import com.fenravo.game.common.ads.IAds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static {
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Test
	public void startsTheGameAndRotatesFullScreenAds() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity activity = controller.get();

		assertSame(activity, Gdx.app);
		assertSame(activity, Fenravo.fullAds);
		assertSame(activity, com.fenravo.more.Fenravo.iAdsCommon);
		assertEquals(1, Fenravo.fullAdsList.size());
		assertSame(AdmobUtil.getInstance(), Fenravo.fullAdsList.get(0));

		IAds ad = mock(IAds.class);
		Fenravo.fullAdsList.set(0, ad);
		activity.showFullScreen();
		verify(ad, never()).showFullScreen();
		activity.showFullScreen();
		verify(ad, times(1)).showFullScreen();
		activity.showFullScreen();
		verify(ad, times(1)).showFullScreen();
		activity.showFullScreen();
		verify(ad, times(2)).showFullScreen();

		controller.start().resume().pause().stop().destroy();
	}
}
