package com.melletec.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melletec.app.model.SmsCodeModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.utils.UserSession;
import com.melletec.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stub server the app talks to (one per test JVM, at api.base.url), running the main looper
 * while the app's background work finishes, following the screens the app starts, and reading what a screen shows.
 */
public final class AppRunner {

    private static StubServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppRunner() {
    }

    /**
     * Starts the stub server once and points the app at it. Also lets ButterKnife take clicks again: after a click
     * it ignores all clicks until the main looper runs, and a test that ends right after a click would leave that
     * state to the next test.
     */
    public static synchronized StubServer server() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            server = new StubServer();
            try {
                System.setProperty("api.base.url", server.start(0));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Registers a new user with the app's own requests (SMS code, then register) and keeps the session as the
     * login screens do. Each test takes its own number, as the server lives as long as the test JVM.
     */
    public static UserInfoResultModel register(String mobile, String password) {
        SmsCodeModel sms = new SmsCodeModel();
        sms.setMobile(mobile);
        sms.setType("register");
        ApiSmsCodeModel smsBody = new ApiSmsCodeModel();
        smsBody.setSmscode(sms);
        ApiFactory.getService().sendSmsCode(smsBody).toBlocking().single();
        UserLoginModel user = new UserLoginModel();
        user.setUmobile(mobile);
        user.setPassword(password);
        user.setSmscode(server().backend().smsCode(mobile, "register"));
        ApiUserLoginModel body = new ApiUserLoginModel();
        body.setUser(user);
        body.setUserfingerprint(new ApiUserLoginModel.UserFingerPrint());
        UserInfoResultModel result = ApiFactory.getService().registerUser(body).toBlocking().single();
        if (result.getResultCode() != 200) {
            throw new AssertionError(result.getMsg());
        }
        UserSession.saveUser(MyApplication.getInstance(), result);
        return result;
    }

    /** Runs the main looper until the condition holds (Rx io and OkHttp work land on it), at most timeoutMs. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts, resumes and shows the activity the intent names, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The controller of an activity started here. */
    public static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /**
     * Ends every screen started here (tests call it in @After), so that no RxBus subscriber or view update of a
     * test outlives it.
     */
    public static void destroyAll() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Starts the activity the app asked to start last (or null), as the system would. */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
