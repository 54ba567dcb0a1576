/*
 * Tests of the shared data layer without any screen: login and logout of the token, the form of
 * refused and failed replies, and parsing of payment results. Module calls report through the
 * handler below. await() hands back one reply at a time and clears it, so a test can make several
 * calls in a row.
 */
package com.privavo.appzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.alipay.PayResult;
import com.privavo.appzero.common.data.mode.UserPrivacyHougeModule;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.data.mode.userModule.UserModule;
import com.privavo.appzero.common.data.volley.NetworkError;
import com.privavo.appzero.common.data.volley.VolleyError;

import org.junit.Test;

public class CoreTest extends AppTest {
    private Message reply;

    /**
     * Runs on the main looper. It keeps a copy made with Message.obtain because the looper
     * recycles the message it dispatched once handleMessage returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply = Message.obtain(msg);
        }
    };

    /**
     * Clearing reply after reading it makes the next await wait for a new message instead of
     * returning the old one.
     */
    private Message await() throws Exception {
        waitFor(() -> reply != null);
        Message result = reply;
        reply = null;
        return result;
    }

    @Test
    public void loginKeepsTheTokenUntilLogoutClearsIt() throws Exception {
        // A successful login replies with what 1 and the token as obj. The same token must be in
        // App and in the PrivaVo preferences under "token".
        UserModule.getInstance().login(handler, "13800000001", "123456");
        Message msg = await();
        assertEquals(1, msg.what);
        assertEquals(msg.obj, App.getInstance().getToken());
        assertEquals(msg.obj, App.getInstance().getSharedPreferences("PrivaVo", App.MODE_PRIVATE).getString("token", ""));

        new UserPrivacyHougeModule(handler).execute(UserPrivacyHougeModule.CLEAR_USER_CACHE);
        waitFor(() -> App.getInstance().getToken().isEmpty());
    }

    @Test
    public void aRefusedReplyCarriesTheServersCodeAndMessage() throws Exception {
        // Refusals reply with what 2 and a VolleyError that carries the server's message. The
        // second call's error carries the server's numeric code.
        UserModule.getInstance().login(handler, "13800000001", "wrong");
        Message msg = await();
        assertEquals(2, msg.what);
        assertEquals("密码错误", ((VolleyError) msg.obj).getMessage());

        HougeModule.getInstance().getUsetInfo(handler);
        assertEquals(70000, ((VolleyError) await().obj).getCode());
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        server.stop();
        UserModule.getInstance().checkVersion(handler, 1);
        Message msg = await();
        assertEquals(2, msg.what);
        assertTrue(msg.obj instanceof NetworkError);
    }

    @Test
    public void payResultReadsTheStatus() {
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={ok}").getResultStatus());
        // The status is found by its key, wherever it stands in the string.
        assertEquals("6001", new PayResult("memo={取消};resultStatus={6001};result={}").getResultStatus());
    }
}
