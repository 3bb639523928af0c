package com.melletec.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: mvn test -Dtest=Launch [-Dlaunch.seconds=N]. Starts the stub server, starts the manifest's launcher
 * activity, lets the app run its course for N seconds of app time (pressing nothing) and prints each screen that
 * shows. Its name is outside surefire's default includes, so a plain mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        AppRunner.server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = new ArrayList<>();
        screens.add(show(AppRunner.start(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent)));
        long seconds = Long.getLong("launch.seconds", 8);
        for (long t = 0; t < seconds * 1000; t += 16) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(2);
            for (Activity screen : new ArrayList<>(screens)) {
                Activity next = AppRunner.follow(screen);
                if (next != null) {
                    screens.add(show(next));
                }
            }
        }
        Activity last = screens.get(screens.size() - 1);
        System.out.println("[launch] after " + seconds + " s: " + last.getClass().getName() + " "
                + AppRunner.texts(last.getWindow().getDecorView()));
    }

    private static Activity show(Activity activity) {
        System.out.println("[launch] " + activity.getClass().getName() + " "
                + AppRunner.texts(activity.getWindow().getDecorView()));
        return activity;
    }
}
