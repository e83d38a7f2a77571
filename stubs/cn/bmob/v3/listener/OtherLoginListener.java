// Stand-in for Bmob's third-party sign-in callback (the Bmob SDK can't be had here).
package cn.bmob.v3.listener;

import org.json.JSONObject;

public abstract class OtherLoginListener {
	public abstract void onSuccess(JSONObject userAuth);

	public abstract void onFailure(int code, String msg);

	public void onCancel() {
	}
}
