// Stand-in for the Weibo SDK's exception (the SDK can't be had here).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
