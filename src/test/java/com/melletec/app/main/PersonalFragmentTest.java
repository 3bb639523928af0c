/*
 * Robolectric tests open the personal tab of a started main screen and check three things against
 * users arranged on the backend: the user summary, the screen or web page each row starts, and the
 * frozen-user case. Changes made on the operator side are picked up by a pull-to-refresh. The pull
 * is driven through the PtrFrameLayout only after the header of any earlier refresh has had time
 * to close.
 */
package com.melletec.app.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.BankCardManageActivity;
import com.melletec.app.ui.activity.LoanRecordActivity;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.ui.activity.MessageCenterAct;
import com.melletec.app.ui.activity.SettingActivity;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.ui.fragment.PersonalFragment;
import com.melletec.app.utils.AppPrefs;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.melletec.app.main.MainFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab: the user's summary and the screens and pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Before
    public void setUp() {
        MainFixture.setUp();
    }

    @After
    public void tearDown() {
        MainFixture.destroyAll();
    }

    private static View personal(MainActivity main) {
        MainFixture.tab(main, R.id.rb_personal);
        return MainFixture.page(main, PersonalFragment.class);
    }

    private static void pull(View personal) {
        MainFixture.refreshDone();
        ((PtrFrameLayout) personal.findViewById(R.id.ptr_frame)).autoRefresh(true);
        MainFixture.idle();
    }

    private static int icon(View personal) {
        // The message icon is identified by the drawable resource it was created from, which tells
        // read from unread.
        return shadowOf(((ImageButton) personal.findViewById(R.id.ib_message)).getDrawable()).getCreatedFromResId();
    }

    /** The screen a tap opened: its class and the url it shows, if any. */
    private static String opened(MainActivity main, View personal, int id) {
        MainFixture.click(personal.findViewById(id));
        Intent next = shadowOf(main).getNextStartedActivity();
        String url = next.getStringExtra("webview_url");
        // Web pages are returned as their path relative to the server's base URL, and other
        // screens as their class name.
        return url != null ? url.replace(AppRunner.server().getBaseUrl(), "") : next.getComponent().getClassName();
    }

    @Test
    public void summaryFromTheUserInfoAndAfterAPull() {
        Backend.User u = MainFixture.user("13900000401", false);
        MainActivity main = MainFixture.main(null);
        View personal = personal(main);
        // A new user has passed 0 of the 3 required checks.
        AppRunner.idleUntil(() -> "认证 0/3".equals(text(personal, R.id.tv_certificate)), 10000);
        assertEquals("13900000401", text(personal, R.id.toolbar_title));
        assertEquals("1,000", text(personal, R.id.gross));
        // A new user starts with two unused coupons.
        assertEquals("2", text(personal, R.id.coupon_num));
        assertEquals(R.drawable.personal_center_right1, icon(personal)); // the welcome message is unread
        // The bank card row stays hidden until the checks, which include binding a card, have
        // passed.
        assertFalse(personal.findViewById(R.id.bank_card_item).isShown());

        MainFixture.certify(u);
        synchronized (MainFixture.backend()) {
            // On the operator side, the first message is marked read and the first coupon used.
            u.messages.get(0).read = true;
            u.coupons.get(0).used = true;
        }
        pull(personal);
        AppRunner.idleUntil(() -> "认证 3/3".equals(text(personal, R.id.tv_certificate)), 10000);
        // One coupon is left, the icon switches to its read form, and the card row now shows.
        assertEquals("1", text(personal, R.id.coupon_num));
        assertEquals(R.drawable.personal_center_right, icon(personal));
        assertEquals(true, personal.findViewById(R.id.bank_card_item).isShown());
    }

    @Test
    public void rowsOpenTheirScreensAndPages() {
        MainFixture.user("13900000411", true);
        MainActivity main = MainFixture.main(null);
        View personal = personal(main);
        AppRunner.idleUntil(() -> personal.findViewById(R.id.bank_card_item).isShown(), 10000);
        assertEquals(MessageCenterAct.class.getName(), opened(main, personal, R.id.ib_message));
        assertEquals(SettingActivity.class.getName(), opened(main, personal, R.id.ib_setting));
        assertEquals(LoanRecordActivity.class.getName(), opened(main, personal, R.id.loan_record_item));
        MainFixture.click(personal.findViewById(R.id.bank_card_item));
        Intent cards = shadowOf(main).getNextStartedActivity();
        assertEquals(BankCardManageActivity.class.getName(), cards.getComponent().getClassName());
        // The card manager is opened in mode 0.
        assertEquals(0, cards.getIntExtra("extra_mode", -1));
        assertEquals("page/add_vcredit", opened(main, personal, R.id.ll_tie));
        assertEquals("page/user_coupon", opened(main, personal, R.id.coupon_item));
        assertEquals("page/help_center", opened(main, personal, R.id.help_center_item));
        assertEquals("page/feedback", opened(main, personal, R.id.rl_feedback));
        assertEquals("page/about_us", opened(main, personal, R.id.rl_about_us));
        MainFixture.click(personal.findViewById(R.id.my_invitation_item));
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(AppRunner.server().getBaseUrl() + "page/invite", invite.getStringExtra("webview_url"));
        HashMap<?, ?> params = (HashMap<?, ?>) invite.getSerializableExtra("parameterMap");
        // The invite page receives the stored ssid as its android parameter.
        assertEquals(AppPrefs.getString(MyApplication.getInstance(), "ssid"), params.get("android"));
    }

    @Test
    public void certificationCentreOrTheFreezeTip() {
        // No user has been registered yet, so the tab has no user info.
        MainActivity loggedOut = MainFixture.main(null);
        View personal = personal(loggedOut);
        assertEquals(CertificationCenterActivity.class.getName(),
                opened(loggedOut, personal, R.id.ll_certification)); // no user info: opened directly

        Backend.User u = MainFixture.user("13900000421", false);
        // Registering logs this user in on the same screen, and the pull loads the new info.
        pull(personal);
        AppRunner.idleUntil(() -> "13900000421".equals(text(personal, R.id.toolbar_title)), 10000);
        // With user info but no freeze, the row still opens the certification centre.
        assertEquals(CertificationCenterActivity.class.getName(),
                opened(loggedOut, personal, R.id.ll_certification));

        synchronized (MainFixture.backend()) {
            u.disableUntil = MainFixture.backend().now() + 3600; // a refused loan froze the user
        }
        pull(personal);
        // Settling in real time lets the refresh reply land, since it changes nothing visible to
        // wait for.
        MainFixture.settle(1000);
        MainFixture.click(personal.findViewById(R.id.ll_certification));
        // While frozen, the row shows a toast and starts no screen.
        assertEquals("您的借款申请未通过，冻结期内暂不能借款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loggedOut).getNextStartedActivity());
    }
}
