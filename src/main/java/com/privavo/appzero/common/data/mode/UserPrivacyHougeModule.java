/*
 * Keeps the signed-in user's details in the app's private SharedPreferences file and runs cache
 * reads or clears as an AsyncTask. The mode passed to execute chooses the action: GET_USER_CACHE
 * loads every stored field into a UserHougePrivacy and posts it to the Handler, and
 * CLEAR_USER_CACHE blanks them all. save writes fields directly on the calling thread, skips empty
 * arguments, and stores the password only in hashed form.
 */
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


    /**
     * Modes passed as the first execute argument. GET_USER_CACHE has the same value as the message
     * what that Load sends, so a Handler can match the reply with it.
     */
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

    /**
     * Filled by Load; getPrivacy returns this object, so it holds stored values only after a load
     * has run.
     */
    private UserHougePrivacy privacy = new UserHougePrivacy();

    public UserPrivacyHougeModule(Handler handler) {
        this.handler = handler;
    }

    public UserHougePrivacy getPrivacy() {
        return privacy;
    }

    /**
     * Reads each stored key with an empty-string default, copies it into privacy, then posts
     * privacy to the Handler with what 0x100 before returning it. The password read back is the
     * stored "salt:hash" text, not the typed password. When run from doInBackground, the message
     * is sent from the task's worker thread.
     */
    public UserHougePrivacy Load() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(USER_CONTEXT, App.MODE_PRIVATE);
        privacy.setUserName(sharedPreferences.getString(MOBILE, ""));
        privacy.setPassword(sharedPreferences.getString(PASSWORD, ""));

        privacy.setUid(sharedPreferences.getString(ID, ""));
        privacy.setPhotoUrl(sharedPreferences.getString(MID, ""));
        privacy.setMobile(sharedPreferences.getString(CREATEDATE, ""));
        privacy.setStatus(sharedPreferences.getString(STATUS, ""));
        privacy.setTel(sharedPreferences.getString(TOKEN, ""));
        privacy.setEndTime(sharedPreferences.getString(ENDTIME, ""));
        privacy.setClose(sharedPreferences.getString(CLOSE, ""));
        privacy.setPushToken(sharedPreferences.getString(PUSHTOKEN, ""));


        Message msg = new Message();
        msg.obj = privacy;
        msg.what = User;
        handler.sendMessage(msg);
        return privacy;
    }


    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be an Integer; a mode other than the two constants does nothing.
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

    /**
     * Writes empty strings over every key instead of removing them, so a later Load sees the same
     * empty values as for keys never saved. apply writes to disk asynchronously.
     */
    private void clear() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(USER_CONTEXT,
                App.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(PASSWORD, "");
        editor.putString(MOBILE, "");
        editor.putString(ID, "");
        editor.putString(CREATEDATE, "");
        editor.putString(STATUS, "");
        editor.putString(MID, "");
        editor.putString(TOKEN, "");
        editor.putString(ENDTIME, "");
        editor.putString(CLOSE, "");
        editor.putString(PUSHTOKEN, "");
        editor.apply();

    }


    /**
     * Empty or null arguments are skipped, so a partial save, such as only a new token, leaves the
     * other stored fields unchanged. All changes are committed together by one apply.
     */
    public void save(String mobile, String password, String id,
                     String createdate, String mid, String status,
                     String token,String endTime,String close,String pushTotken) {

        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(USER_CONTEXT,
                App.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (!(TextUtils.isEmpty(mobile))) {
            editor.putString(MOBILE, mobile);
        }

        if (!(TextUtils.isEmpty(password))) {
            // Saving the same password twice stores two different values, because hash draws a new
            // salt on every call.
            editor.putString(PASSWORD, hash(password));
        }

        if (!(TextUtils.isEmpty(id))) {
            editor.putString(ID, id);
        }
        if (!(TextUtils.isEmpty(createdate))) {
            editor.putString(CREATEDATE, createdate);
        }
        if (!(TextUtils.isEmpty(mid))) {
            editor.putString(MID, mid);
        }
        if (!(TextUtils.isEmpty(status))) {
            editor.putString(STATUS, status);
        }
        if (!(TextUtils.isEmpty(token))) {
            editor.putString(TOKEN, token);
        }
        if (!(TextUtils.isEmpty(endTime))) {
            editor.putString(ENDTIME, endTime);
        }
        if (!(TextUtils.isEmpty(close))) {
            editor.putString(CLOSE, close);
        }
        if (!(TextUtils.isEmpty(pushTotken))) {
            editor.putString(PUSHTOKEN, pushTotken);
        }
        editor.apply();
    }

    /**
     * The password is kept only as a salted PBKDF2 hash, "salt:hash" in Base64, never as typed.
     */
    private static String hash(String password) {
        // Draws a 16-byte random salt and derives a 256-bit key with 10000 PBKDF2 iterations. The
        // result is the 24-character Base64 salt, a colon, and the 44-character Base64 key. On any
        // GeneralSecurityException the method returns an empty string, and save stores that.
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
