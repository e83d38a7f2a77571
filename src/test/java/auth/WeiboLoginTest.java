/*
 * Robolectric tests for WeiboLogin and its static HTTP helpers. Sign-in data lives as JSON under
 * the AuthData key in SharedPrefsUtil, with one object per provider. The tests seed that data and
 * switch the shadowed ConnectivityManager between online and offline. In one test, ShadowWeiboAuth
 * replaces Weibo's authorisation and completes at once with a chosen Bundle. The last two tests
 * cover toCacheEntry's expiry rules and getCharset's default.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Bundle;

import cn.bmob.v3.listener.OtherLoginListener;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import http.ResponseCache;
import http.ServerResponse;
import util.SharedPrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class WeiboLoginTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPrefsUtil prefs = new SharedPrefsUtil(app);
	/**
	 * Each callback appends "success <json>;" or "failure <code>;", so the string records every
	 * call in order and assertions can count them.
	 */
	private String result = "";
	private final WeiboLogin login = new WeiboLogin(app, "key", "https://example.com/cb", new OtherLoginListener() {
		@Override
		public void onSuccess(JSONObject userAuth) {
			result += "success " + userAuth + ";";
		}

		@Override
		public void onFailure(int code, String msg) {
			result += "failure " + code + ";";
		}
	});

	/** Weibo's authorisation as it goes when the user accepts: the SDK hands its Bundle to onComplete. */
	@Implements(WeiboAuth.class)
	public static class ShadowWeiboAuth {
		/**
		 * Static because Robolectric creates the shadow instance itself; a test sets the Bundle
		 * here before calling login().
		 */
		static Bundle values;

		@Implementation
		protected void anthorize(WeiboAuthListener listener) {
			// Completes synchronously, so the whole sign-in has run by the time login() returns.
			listener.onComplete(values);
		}
	}

	private void network(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected or a disconnected wifi connection, which
		// NetworkUtil.isNetworkAvailable reads.
		shadowOf(manager).setActiveNetworkInfo(connected
				? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED)
				: ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
	}

	@Test
	public void cachedWeiboDataSignsInAtOnceWithOnlyTheWeiboEntry() {
		// Offline: going to authorisation would show the toast instead.
		network(false);
		// The cached data holds two providers, but the success callback receives an object with
		// only the weibo entry.
		prefs.putValue("AuthData", "{\"qq\":{\"openid\":\"q1\"},\"weibo\":{\"uid\":\"w1\"}}");
		login.login();
		assertEquals("success {\"weibo\":{\"uid\":\"w1\"}};", result);
		// A toast here would mean the cached data was not used.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutWeiboDataItAuthorisesAndReportsErrorsAsFailure9014OrToastsWhenOffline() {
		network(true);
		login.login();
		// Online with no AuthData, the unshadowed authorisation must end in exactly one failure
		// with code 9014.
		assertEquals("failure 9014;", result);
		// Data without a weibo entry counts as none, giving a second identical failure.
		prefs.putValue("AuthData", "{\"qq\":{\"openid\":\"q1\"}}");
		login.login();
		assertEquals("failure 9014;failure 9014;", result);

		network(false);
		login.login();
		// Offline and still without weibo data, only the toast appears and result gains no
		// callback.
		assertEquals("无网络连接...", ShadowToast.getTextOfLatestToast());
		assertEquals("failure 9014;failure 9014;", result);
	}

	@Test
	@Config(shadows = ShadowWeiboAuth.class)
	public void completedAuthorisationStoresWeiboBesideCachedQqAndSignsIn() throws Exception {
		network(true);
		prefs.putValue("AuthData", "{\"qq\":{\"openid\":\"q1\"},\"renren\":{\"uid\":\"r1\"}}");
		ShadowWeiboAuth.values = new Bundle();
		ShadowWeiboAuth.values.putString("uid", "w2");
		ShadowWeiboAuth.values.putString("access_token", "t2");
		ShadowWeiboAuth.values.putString("expires_in", "3600");
		// before and after bracket the call, so the stored expiry can be checked within a range.
		long before = System.currentTimeMillis();
		login.login();
		long after = System.currentTimeMillis();

		JSONObject stored = new JSONObject(prefs.getValue("AuthData", ""));
		// Only qq survives beside the new weibo entry; the cached renren entry is gone.
		assertEquals(2, stored.length());
		assertEquals("q1", stored.getJSONObject("qq").getString("openid"));
		JSONObject weibo = stored.getJSONObject("weibo");
		assertEquals("w2", weibo.getString("uid"));
		assertEquals("t2", weibo.getString("access_token"));
		long expires = weibo.getLong("expires_in");
		// expires_in is stored as an absolute time: 3600 s becomes the call time plus 3,600,000
		// ms.
		assertTrue(expires >= before + 3600000 && expires <= after + 3600000);
		assertEquals("success {\"weibo\":" + weibo + "};", result);

		// An expired token: nothing is stored and no callback fires.
		prefs.putValue("AuthData", "{\"qq\":{\"openid\":\"q1\"}}");
		ShadowWeiboAuth.values.putString("expires_in", "0");
		login.login();
		assertEquals("{\"qq\":{\"openid\":\"q1\"}}", prefs.getValue("AuthData", ""));
		assertEquals("success {\"weibo\":" + weibo + "};", result);
	}

	@Test
	public void cacheEntryFollowsCacheControlOrExpiresMinusDate() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cache-Control", "no-cache");
		// no-cache alone gives no entry.
		assertNull(WeiboLogin.toCacheEntry(new ServerResponse(new byte[0], headers)));
		headers.put("Cache-Control", "public, no-store");
		// no-store among the directives also gives no entry, even alongside public.
		assertNull(WeiboLogin.toCacheEntry(new ServerResponse(new byte[0], headers)));

		byte[] data = { 1, 2 };
		// max-age takes precedence over Expires: ttl is now plus 60,000 ms rather than the hour
		// between Date and Expires, and softTtl equals ttl.
		headers.put("Cache-Control", "public, max-age=60");
		headers.put("Date", "Wed, 16 Dec 2026 10:00:00 GMT");
		headers.put("Expires", "Wed, 16 Dec 2026 11:00:00 GMT");
		headers.put("ETag", "\"e1\"");
		long before = System.currentTimeMillis();
		ResponseCache.Entry entry = WeiboLogin.toCacheEntry(new ServerResponse(data, headers));
		long after = System.currentTimeMillis();
		assertTrue(entry.ttl >= before + 60000 && entry.ttl <= after + 60000);
		assertEquals(entry.ttl, entry.softTtl);
		// serverDate is the Date header as epoch millis.
		assertEquals(1797415200000L, entry.serverDate);
		assertEquals("\"e1\"", entry.etag);
		// assertEquals on arrays compares references, so the entry keeps the very same body array.
		assertEquals(data, entry.data);

		// Without Cache-Control, ttl is now plus Expires minus Date: five minutes, or 300,000 ms.
		headers.remove("Cache-Control");
		headers.put("Expires", "Wed, 16 Dec 2026 10:05:00 GMT");
		before = System.currentTimeMillis();
		entry = WeiboLogin.toCacheEntry(new ServerResponse(data, headers));
		after = System.currentTimeMillis();
		assertTrue(entry.ttl >= before + 300000 && entry.ttl <= after + 300000);
	}

	@Test
	public void charsetFromContentTypeOrIso88591() {
		Map<String, String> headers = new HashMap<String, String>();
		// With no Content-Type, or one without a charset parameter, the result is ISO-8859-1,
		// HTTP/1.1's default for text; otherwise the charset value is returned as written.
		assertEquals("ISO-8859-1", WeiboLogin.getCharset(headers));
		headers.put("Content-Type", "text/html");
		assertEquals("ISO-8859-1", WeiboLogin.getCharset(headers));
		headers.put("Content-Type", "text/html; charset=UTF-8");
		assertEquals("UTF-8", WeiboLogin.getCharset(headers));
	}
}
