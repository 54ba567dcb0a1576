package com.privavo.appzero.common.data.mode;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.intercepter.UserHougePrivacy;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class UserPrivacyHougeModule extends AsyncTask<Object, Object, Object> {

    private static final int User = 0x100;


    public static final int GET_USER_CACHE = 0x100;
    public static final int CLEAR_USER_CACHE = 0x102;

    private static final String TOKEN = "token";
    private static final String CLOSE = "close";
    private static final String ENDTIME = "endTime";
    public static final String MID = "mid";
    public static final String ID = "id";
    private static final String CREATEDATE = "createdate";
    public static final String STATUS = "status";
    public static final String USER_CONTEXT = "PrivaVo";
    private static final String PUSHTOKEN = "pushToken";
    public static final String MOBILE = "mobile";
    public static final String PASSWORD = "password";

    private final Handler handler;

    private UserHougePrivacy privacy = new UserHougePrivacy();

    public UserPrivacyHougeModule(Handler handler) {
        this.handler = handler;
    }

    public UserHougePrivacy getPrivacy() {
        return privacy;
    }

    public UserHougePrivacy Load() {
        SharedPreferences SharedPreferences = App.getInstance().getSharedPreferences(USER_CONTEXT, App.MODE_PRIVATE);
        privacy.setUserName(SharedPreferences.getString(MOBILE, ""));
        privacy.setPassword(SharedPreferences.getString(PASSWORD, ""));

        privacy.setUid(SharedPreferences.getString(ID, ""));
        privacy.setPhotoUrl(SharedPreferences.getString(MID, ""));
        privacy.setMobile(SharedPreferences.getString(CREATEDATE, ""));
        privacy.setStatus(SharedPreferences.getString(STATUS, ""));
        privacy.setTel(SharedPreferences.getString(TOKEN, ""));
        privacy.setEndTime(SharedPreferences.getString(ENDTIME, ""));
        privacy.setClose(SharedPreferences.getString(CLOSE, ""));
        privacy.setPushToken(SharedPreferences.getString(PUSHTOKEN, ""));


        Message msg = new android.os.Message();
        msg.obj = privacy;
        msg.what = User;
        handler.sendMessage(msg);
        return privacy;
    }


    @Override
    protected Object doInBackground(Object... params) {
        int mode = (Integer) params[0];
        switch (mode) {
            case GET_USER_CACHE:
                privacy = Load();
                break;
            case CLEAR_USER_CACHE:
                clear();
            default:
                break;
        }
        return null;
    }

    private void clear() {
        SharedPreferences SharedPreferences = App.getInstance().getSharedPreferences(USER_CONTEXT,
                App.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = SharedPreferences.edit();

        localEditor.putString(PASSWORD, "");
        localEditor.putString(MOBILE, "");
        localEditor.putString(ID, "");
        localEditor.putString(CREATEDATE, "");
        localEditor.putString(STATUS, "");
        localEditor.putString(MID, "");
        localEditor.putString(TOKEN, "");
        localEditor.putString(ENDTIME, "");
        localEditor.putString(CLOSE, "");
        localEditor.putString(PUSHTOKEN, "");
        localEditor.apply();

    }


    public void save(String mobile, String password, String id,
                     String createdate, String mid, String status,
                     String token,String endTime,String close,String pushTotken) {

        SharedPreferences SharedPreferences = App.getInstance().getSharedPreferences(USER_CONTEXT,
                App.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = SharedPreferences.edit();

        if (!(TextUtils.isEmpty(mobile))) {
            localEditor.putString(MOBILE, mobile);
        }

        if (!(TextUtils.isEmpty(password))) {
            localEditor.putString(PASSWORD, hash(password));
        }

        if (!(TextUtils.isEmpty(id))) {
            localEditor.putString(ID, id);
        }
        if (!(TextUtils.isEmpty(createdate))) {
            localEditor.putString(CREATEDATE, createdate);
        }
        if (!(TextUtils.isEmpty(mid))) {
            localEditor.putString(MID, mid);
        }
        if (!(TextUtils.isEmpty(status))) {
            localEditor.putString(STATUS, status);
        }
        if (!(TextUtils.isEmpty(token))) {
            localEditor.putString(TOKEN, token);
        }
        if (!(TextUtils.isEmpty(endTime))) {
            localEditor.putString(ENDTIME, endTime);
        }
        if (!(TextUtils.isEmpty(close))) {
            localEditor.putString(CLOSE, close);
        }
        if (!(TextUtils.isEmpty(pushTotken))) {
            localEditor.putString(PUSHTOKEN, pushTotken);
        }
        localEditor.apply();
    }

    /**
     * The password is kept only as a salted PBKDF2 hash, "salt:hash" in Base64, never as typed.
     */
    private static String hash(String password) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
