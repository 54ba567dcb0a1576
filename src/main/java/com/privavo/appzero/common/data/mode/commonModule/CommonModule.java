/*
 * Uploads a position to the server. setPosition puts the session token, latitude, longitude and
 * address text into a string map, builds a NetRequest to setPosition.do under
 * NetworkConstants.HOUGE_URL with the caller's Handler, and posts it.
 */
package com.privavo.appzero.common.data.mode.commonModule;

import android.os.Handler;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.NetRequest;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.VolleyModule;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonModule extends VolleyModule {
    private static CommonModule instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommonModule getInstance() {
        if (instance == null) {
            instance = new CommonModule();
        }
        return instance;
    }

    /**
     * 上传位置
     */
    public void setPosition(Handler handler, String lat, String lng, String address) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("lat", lat);
        jsonRequest.put("lng", lng);
        jsonRequest.put("address", address);
        String url = NetworkConstants.HOUGE_URL + "sermanager/setPosition.do";
        NetRequest netRequest =
            new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The reply body is not read; a successful reply yields just true.
                return true;
            }
        });

    }

}
