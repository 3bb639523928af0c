/*
 * Drives SettingActivity under Robolectric against the stub server, with each test starting from
 * Screens.setUp and ending in AppRunner.destroyAll. The first test follows the
 * transaction-password row. Before a pay password exists, the row opens SetPayPwdActivity. The
 * test sets a password through that screen's keypad and resumes the settings screen. The row's
 * label then changes and the row opens ModifyPayPwdActivity. The second test checks that logging
 * out clears the session prefs, finishes every open screen and restarts at SplashActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.melletec.app.account;

import android.app.Activity;
import android.content.Intent;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.ModifyLoginPwdActivity;
import com.melletec.app.ui.activity.ModifyPayPwdActivity;
import com.melletec.app.ui.activity.SetPayPwdActivity;
import com.melletec.app.ui.activity.SettingActivity;
import com.melletec.app.ui.activity.SplashActivity;
import com.melletec.app.utils.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.melletec.app.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: the password rows and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final MyApplication app = MyApplication.getInstance();

    @After
    public void tearDown() {
        // Runs after every test, even a failed one.
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        // A fresh stub server and service each time, with the click debounce reopened so this
        // test's first click is not swallowed.
        Screens.setUp();
    }

    /**
     * Clicks a row and names the activity it asked for; peek leaves that intent queued, so a
     * caller clicking a second row must take the first intent off the queue before peeking again.
     */
    private static String next(Activity a, int row) {
        AppRunner.idleUntil(() -> true, 0); // the click debounce opens again
        a.findViewById(row).performClick();
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passwordRowsFollowThePayPasswordFlag() {
        // A fresh user has no pay password yet, so the row still offers to set one.
        AppRunner.register("15709040001", "secret123");
        // setup() runs create, start and resume; the controller is kept so the screen can be
        // paused and resumed later.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        SettingActivity a = c.get();
        assertEquals(ModifyLoginPwdActivity.class.getName(), next(a, R.id.rl_update_login_pwd));
        // Removes the login-password intent so the next peek sees the pay-password one.
        shadowOf(a).getNextStartedActivity();
        assertEquals("设置交易密码", text(a, R.id.tv_update_pwd));
        assertEquals(SetPayPwdActivity.class.getName(), next(a, R.id.rl_update_transaction_pwd));

        Activity set = AppRunner.follow(a);
        // The same six digits go in twice on the keypad screen before confirming.
        Screens.keypad(set, "802468");
        Screens.keypad(set, "802468");
        // Waits for the toast, which comes only after the server has answered the request.
        Screens.clickForToast(set, R.id.btn_confirm);
        assertTrue(set.isFinishing());
        c.pause().resume(); // back on the settings screen
        // Read after the resume: the label now reflects the pay password just stored.
        assertEquals("修改交易密码", text(a, R.id.tv_update_pwd));
        assertEquals(ModifyPayPwdActivity.class.getName(), next(a, R.id.rl_update_transaction_pwd));
        c.pause().stop().destroy();
    }

    @Test
    public void logoutClearsSessionAndRestarts() {
        AppRunner.register("15709040002", "secret123");
        // Set true beforehand so the test can show that logging out resets it.
        AppPrefs.putBoolean(app, "haspaypwd", true);
        // A second screen opened first, to show that logout finishes screens other than settings
        // too.
        ModifyLoginPwdActivity other = AppRunner.start(ModifyLoginPwdActivity.class, new Intent());
        SettingActivity a = AppRunner.start(SettingActivity.class, new Intent());
        // No idling after the click: every check below holds straight away, so the logout path
        // needs no server reply.
        a.findViewById(R.id.btn_logout).performClick();

        assertFalse(AppPrefs.getBoolean(app, "isLogin"));
        assertNull(AppPrefs.getString(app, "ssid"));
        assertFalse(AppPrefs.getBoolean(app, "haspaypwd"));
        assertTrue(other.isFinishing());
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Tests the bit alone, since other flags may be set on the restart intent.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
