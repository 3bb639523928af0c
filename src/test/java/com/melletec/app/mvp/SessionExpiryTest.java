package com.melletec.app.mvp;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.model.UserInfoModel;
import com.melletec.app.model.event.LogoutEvent;
import com.melletec.app.mvp.presenter.UserInfoPresenter2;
import com.melletec.app.mvp.view.UserModelView;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A reply that says the session is invalid logs the user out and reaches the view as the
 * "expired" message.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {
    private String error;
    private boolean loggedOutEvent;

    @Before
    public void setUp() {
        AppRunner.server();
        ApiFactory.sService = null; // built against the stub server's address
    }

    @Test
    public void invalidSessionLogsOut() {
        MyApplication app = MyApplication.getInstance();
        AppPrefs.putString(app, "ssid", "no-such-session");
        AppPrefs.putBoolean(app, "isLogin", true);
        RxBus.getInstance().toObservable(LogoutEvent.class).subscribe(e -> loggedOutEvent = true);

        UserInfoPresenter2 presenter = new UserInfoPresenter2();
        presenter.attachView(new UserModelView() {
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showUserInfo(UserInfoModel user) { }
            @Override public void showError(boolean show, String text) { error = text; }
        });
        presenter.loadUserInfo();
        AppRunner.idleUntil(() -> error != null && loggedOutEvent, 10000);

        assertEquals("账号已过期，请重新登录", error);
        assertFalse(AppPrefs.getBoolean(app, "isLogin"));
        assertTrue(AppPrefs.getString(app, "ssid") == null);
        presenter.detachView();
    }
}
