package com.privavo.appzero;

import android.app.Activity;
import android.widget.EditText;

import com.privavo.appzero.module.splash.Welcome;

import org.junit.Test;

/**
 * The start: opens the launcher screen against the stand-in server, signs in through the login
 * form and prints each screen that it reaches. Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        grantAndLocate();
        show(start(Welcome.class));
        Activity login = next();
        settle();
        show(login);
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Activity main = next();
        settle();
        show(main);
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen)
                + (dialogTexts().isEmpty() ? "" : " dialog: " + dialogTexts()));
    }
}
