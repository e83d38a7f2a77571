// Stand-in for the Bmob sign-in with third-party auth data (Bmob's service can't be had here):
// it hands the auth data it was given to the listener's success callback.
package login;

import android.content.Context;

import org.json.JSONObject;

import cn.bmob.v3.listener.OtherLoginListener;

public class ThirdPartyLogin {

	public void login(Context context, JSONObject authData, OtherLoginListener listener) {
		if (listener != null) {
			listener.onSuccess(authData);
		}
	}
}
