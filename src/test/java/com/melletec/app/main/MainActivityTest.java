/*
 * Robolectric tests start the main screen through MainFixture and check which page its view pager
 * shows. This is checked after tab taps and after intents whose action names a tab, and the tests
 * also check that the user info loaded on start reaches the tabs' views.
 */
package com.melletec.app.main;

import android.content.Intent;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen: its three tabs, the intents that pick a tab, the user info it hands to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        MainFixture.setUp();
    }

    @After
    public void tearDown() {
        MainFixture.destroyAll();
    }

    @Test
    public void threeTabsAndTheIntentsThatPickOne() {
        MainActivity main = MainFixture.main(null);
        // The labels of the three tabs: home, repay and mine.
        assertTrue(MainFixture.texts(main).containsAll(Arrays.asList("首页", "还款", "我的")));
        assertEquals(0, MainFixture.currentTab(main));
        MainFixture.tab(main, R.id.rb_personal);
        assertEquals(2, MainFixture.currentTab(main));
        // A new intent on the running screen with action_repay switches to the repay page, index
        // 1, and action_home returns to index 0.
        MainFixture.controller(main).newIntent(new Intent("action_repay").putExtra("id", "1"));
        MainFixture.idle();
        assertEquals(1, MainFixture.currentTab(main));
        MainFixture.controller(main).newIntent(new Intent("action_home"));
        MainFixture.idle();
        assertEquals(0, MainFixture.currentTab(main));

        // An action on the launching intent selects the tab as soon as the screen opens.
        MainActivity pushed = MainFixture.main(new Intent(MyApplication.getInstance(), MainActivity.class)
                .setAction("action_repay"));
        assertEquals(1, MainFixture.currentTab(pushed));
    }

    @Test
    public void userInfoLoadedAndHandedToTheTabs() {
        MainFixture.user("13900000101", false);
        MainActivity main = MainFixture.main(null);
        TextView credit = (TextView) main.findViewById(R.id.tv_line_of_credit);
        // Waiting for the personal tab's 0/3 certification count shows the info has been handed
        // out. The credit then reads 1000 on the home tab and 1,000 with a separator on the
        // personal tab.
        AppRunner.idleUntil(() -> MainFixture.texts(main).contains("认证 0/3"), 10000);
        assertEquals("1000", credit.getText().toString());
        assertTrue(MainFixture.texts(main).containsAll(Arrays.asList("13900000101", "1,000", "已成功借款0次")));
    }
}
