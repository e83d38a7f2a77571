// Stand-in for the Weibo SDK's authorisation (the SDK and Weibo's servers can't be had here):
// it cannot reach Weibo, and says so through the listener's error callback.
package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAuth {
	private final String appKey;

	/**
	 * Context, redirectUrl and scope are dropped here, unlike the Weibo SDK, which builds its
	 * authorisation request from them.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public void anthorize(WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("Weibo can't be reached to authorise app " + appKey));
	}
}
