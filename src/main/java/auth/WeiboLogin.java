/*
 * Logs a user in through Weibo OAuth and passes the credentials to ThirdPartyLogin, and also
 * offers static helpers that turn HTTP response headers into cache entries. login() reads the
 * "AuthData" JSON from shared preferences and, if it holds a "weibo" object, goes straight to
 * loginWithWeibo. Otherwise it starts Weibo authorization. On success WeiboAuthCallback stores the
 * new weibo data, keeps any stored "qq" data, and then calls loginWithWeibo. Cancel and error
 * callbacks are forwarded to the OtherLoginListener.
 */
package auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.bmob.v3.listener.OtherLoginListener;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import util.Logger;
import util.SharedPrefsUtil;
import util.NetworkUtil;

import http.ServerResponse;
import http.ResponseCache;

import login.ThirdPartyLogin;

import java.util.Map;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboLogin {
    private Context mContext;
    private String appKey;
    private String redirectUrl;
    private OtherLoginListener loginListener;
    public WeiboLogin() {

    }

    /**
     * Only this constructor creates spUtil, so login() must be called on an instance built this
     * way.
     */
    public WeiboLogin(Context context, String appKey, String redirectUrl,OtherLoginListener listener) {
        this.mContext = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.loginListener = listener;
        spUtil = new SharedPrefsUtil(mContext);
    }

    //region COMMON
    public static ResponseCache.Entry toCacheEntry(ServerResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long maxAgeSeconds = 0;
        boolean hasCacheControl = false;
        String serverEtag = null;
        String headerValue;
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }
        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            String[] controlLists = headerValue.split(",");
            // Directives are split on commas and trimmed. A max-age value that cannot be parsed is
            // skipped and the earlier value stays.
            for (int i = 0; i < controlLists.length; i++) {
                String controlStr = controlLists[i].trim();
                //不允许缓存
                if (controlStr.equals("no-cache") || controlStr.equals("no-store")) {
                    return null;
                }
                if (controlStr.startsWith("max-age=")) {
                    try {
                        maxAgeSeconds = Long.parseLong(controlStr.substring(8));
                    } catch (Exception e) {
                    }
                } else if (controlStr.equals("must-revalidate")
                        || controlStr.equals("proxy-revalidate")) {
                    // Resets any max-age read so far to 0, but a max-age later in the same header
                    // still overrides it.
                    maxAgeSeconds = 0;
                }
            }
            // Set even when no max-age was found, so such a response gets softExpire equal to now.
            hasCacheControl = true;
        }
        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }
        serverEtag = headers.get("ETag");
        //有Cache-Control时按max-age计算，否则按Expires与Date的差值计算
        if (hasCacheControl) {
            softExpire = now + maxAgeSeconds * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Example: Date 12:00:00 and Expires 12:05:00 give now + 300000 ms. If Date is missing
            // or Expires is earlier, softExpire stays 0.
            softExpire = now + (serverExpires - serverDate);
        }
        ResponseCache.Entry entry = new ResponseCache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        // ttl and softTtl both receive the same softExpire value.
        entry.ttl = softExpire;//新鲜度问题最大时间
        entry.softTtl = entry.ttl;//需要匹配时效时间
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * Returns epoch milliseconds, or 0 when the string cannot be parsed; callers treat 0 as no
     * date.
     */
    public static long parseHttpDate(String dateStr){
        try {
            return DateUtils.parseDate(dateStr).getTime();
        } catch (DateParseException e) {
            return 0;
        }
    }

    /**
     * Looks only at parameters after the first ";", with a case-sensitive "charset" key. Example:
     * "text/html; charset=UTF-8" gives "UTF-8". Falls back to ISO-8859-1 when the header or the
     * parameter is absent.
     */
    public static String getCharset(Map<String,String>headers){
        String contentType = headers.get("Content-Type");
        if(contentType != null){
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String pair = params[i].trim();
                String[] p = pair.split("=");
                if(p.length == 2 && p[0].equals("charset"))
                    return p[1];
            }
        }
        return "ISO-8859-1";
    }

    //endregion

    //微薄
    private WeiboAuth weiboAuth;
    /**
     * Filled in by WeiboAuthCallback.onComplete from the authorization result.
     */
    private Oauth2AccessToken accessToken;

    /**微博授权*/
    private void startWeiboAuthorize() {
        //检查手机网络
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            // The string "email" is passed as the requested scope.
            weiboAuth = new WeiboAuth(mContext,appKey, redirectUrl, "email");
            weiboAuth.anthorize(new WeiboAuthCallback());
        } else {
            // Without network only a toast is shown, and the listener is not called.
            Toast.makeText(mContext,"无网络连接...",Toast.LENGTH_SHORT).show();
        }
    }

    final class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public final void onComplete(Bundle bundle) {
            // 定义对象用于保存从Bundle中取出的数据
            accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            // An invalid session ends here silently, and neither login nor the listener is called.
            if (accessToken.isSessionValid()) {
                JSONObject authData = new JSONObject();
                try {
                    authData.put("uid", accessToken.getUid());
                    authData.put("access_token", accessToken.getToken());
                    authData.put("expires_in", accessToken.getExpiresTime());

                    // Old data is read through this new instance, but the merged result is written
                    // through the outer spUtil field.
                    SharedPrefsUtil spUtil = new SharedPrefsUtil(mContext);
                    //读取已缓存的授权数据，保留其中的QQ数据
                    String oldAuthData = spUtil.getValue("AuthData", "");
                    JSONObject authDataMap = new JSONObject();
                    // Of the old data, only the "qq" entry is carried over; the "weibo" entry is
                    // replaced with the new one.
                    if (!TextUtils.isEmpty(oldAuthData)) {
                        JSONObject jo = new JSONObject(oldAuthData);
                        JSONObject joQQAccess = new JSONObject();
                        if (jo.has("qq")) {
                            joQQAccess = jo.getJSONObject("qq");
                            authDataMap.put("qq", joQQAccess);
                        }
                    }
                    authDataMap.put("weibo", authData);

                    //保存自己的登陆信息至SharedPrefs
                    WeiboLogin.this.spUtil.putValue("AuthData", authDataMap.toString());

                    JSONObject jsonThirdParty = new JSONObject();
                    jsonThirdParty.put("weibo", authData);

                    loginWithWeibo(jsonThirdParty);
                } catch (JSONException e) {
                    // JSON errors are only printed, and the listener is not told.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onCancel() {
            if(loginListener != null){
                loginListener.onCancel();
            }
        }

        @Override
        public final void onWeiboException(WeiboException arg0) {
            Logger.log("授权错误:" + arg0.getMessage());
            if(loginListener != null){
                // Reports failure code 9014 with the SDK's message.
                loginListener.onFailure(9014,arg0.getMessage());
            }
        }
    }
    private SharedPrefsUtil spUtil;
    /**
     * Reuses stored weibo credentials without checking their expiry, and authorizes only when none
     * are stored.
     */
    public final void login() {
        String authDataStr = spUtil.getValue("AuthData", "");
        if(TextUtils.isEmpty(authDataStr)) {
            startWeiboAuthorize();
        }else{
            try {
                JSONObject object = new JSONObject(authDataStr).optJSONObject("weibo");
                if(object != null){
                    // Passes the whole stored object; loginWithWeibo extracts only its "weibo"
                    // entry.
                    loginWithWeibo(new JSONObject(authDataStr));
                }else {
                    startWeiboAuthorize();
                }
            } catch (JSONException e) {
                // If the stored JSON is corrupt, the stack trace is printed, authorization is not
                // restarted, and the listener is not called.
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用微薄登录
     */
    private void loginWithWeibo(JSONObject jsonObject) throws JSONException {
        // Wraps only the "weibo" entry of the given object before handing it to ThirdPartyLogin
        // together with the listener.
        ThirdPartyLogin third = new ThirdPartyLogin();
        JSONObject weiboSignObject = new JSONObject().put("weibo", jsonObject.optJSONObject("weibo"));
        third.login(mContext, weiboSignObject, loginListener);
    }


}
