/*
 * Wraps the account endpoints. Each method builds a form map that always includes the stored
 * token, points a NetRequest at HOUGE_URL plus the endpoint path, and supplies a callback that
 * turns the parsed JSON into the object handed back to the caller's Handler. login saves the
 * returned token into App, so later requests send it, while logout returns true and leaves the
 * stored token unchanged.
 */
package com.privavo.appzero.common.data.mode.userModule;

import android.os.Handler;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.NetRequest;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.VolleyModule;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、退出登录和版本检查
 */
public class UserModule extends VolleyModule {
    /**
     * Created on the first getInstance call; the class holds no other state, so any instance
     * behaves alike.
     */
    private static UserModule instance;

    public static UserModule getInstance() {
        if (instance == null) {
            instance = new UserModule();
        }
        return instance;
    }

    /**
     * 登录，成功后保存服务器返回的 token
     */
    public void login(Handler handler, String username, String password) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        // The current stored token, which is empty before the first login.
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("mobile", username);
        jsonRequest.put("password", password);
        String url = NetworkConstants.HOUGE_URL + "sermanager/login.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Expects {"resultCode":{"token":...}}; a missing key throws JSONException out of
                // onSuccess before anything is stored.
                String token = result.getJSONObject("resultCode").getString("token");
                App.getInstance().setToken(token);
                return token;
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = NetworkConstants.HOUGE_URL + "sermanager/logout.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The reply body is not inspected; reaching onSuccess counts as a successful
                // logout.
                return true;
            }
        });
    }

    /**
     * 检查版本，返回 update、update_log、path、versionName
     */
    public void checkVersion(Handler handler, int versionCode) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("versionCode", String.valueOf(versionCode));
        String url = NetworkConstants.HOUGE_URL + "sermanager/checkVersion.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);

        // Sent as GET, unlike login and logout.
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The caller gets the raw resultCode JSONObject and reads its fields itself.
                return result.getJSONObject("resultCode");
            }
        });
    }
}
