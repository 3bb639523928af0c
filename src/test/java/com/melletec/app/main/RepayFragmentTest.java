/*
 * Robolectric tests that drive the repay tab of MainActivity against the in-process Backend that
 * MainFixture sets up. Loans are written straight into the backend's loan list, and the main
 * screen is started through MainFixture. Each test then waits on the ListView's row count while
 * the fragment loads pages. Each test runs between MainFixture.setUp and MainFixture.destroyAll.
 * The last test goes through HomeFragment and AuthActivity, so the repay list is seen both before
 * and after a login.
 */
package com.melletec.app.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.LoanDetailActivity;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.ui.fragment.HomeFragment;
import com.melletec.app.ui.fragment.RepayFragment;
import com.melletec.app.utils.UserSession;
import com.melletec.server.Backend;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static com.melletec.app.main.MainFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repay tab: the loans to repay page by page, a loan's detail, the empty list, the reload after login. */
@RunWith(RobolectricTestRunner.class)
public class RepayFragmentTest {

    @Before
    public void setUp() {
        MainFixture.setUp();
    }

    @After
    public void tearDown() {
        MainFixture.destroyAll();
    }

    /**
     * Selects the repay radio button first, then returns the root view of the RepayFragment page,
     * which the tests query by view id.
     */
    private static View repay(MainActivity main) {
        MainFixture.tab(main, R.id.rb_repay);
        return MainFixture.page(main, RepayFragment.class);
    }

    /** A paid-out loan of the user, put in by the operator side. */
    private static Backend.Loan paidOut(Backend.User u, int amount, String id) {
        Backend.Loan l = new Backend.Loan();
        l.id = id;
        l.uid = u.uid;
        l.amount = amount;
        l.days = 14;
        // The fee is 0.4% of the amount for each of the 14 days: for 800, 800 * 14 = 11200 and
        // 11200 * 0.004 = 44.800. The int product is taken before the BigDecimal is built.
        l.fee = new BigDecimal(amount * 14).multiply(new BigDecimal("0.004"));
        // Same base at 0.05% a day: for 800, 11200 * 0.0005 = 5.6000.
        l.interest = new BigDecimal(amount * 14).multiply(new BigDecimal("0.0005"));
        // What reaches the card is the amount less the fee, e.g. 800 - 44.800 = 755.200.
        l.paid = new BigDecimal(amount).subtract(l.fee);
        l.card = u.cards.get(0);
        l.status = "21";
        // Both times come from the backend's clock, so the due time is 14 * 86400 = 1,209,600
        // seconds after arrival.
        l.addtime = l.arrivalTime = MainFixture.backend().now();
        l.needRepayTime = l.arrivalTime + 14 * 86400;
        // The add is made under the backend object's monitor, so code synchronized on the same
        // object never sees the list half-changed.
        synchronized (MainFixture.backend()) {
            MainFixture.backend().loans.add(l);
        }
        return l;
    }

    @Test
    public void loansToRepayPageByPageAndARowOpensItsDetail() {
        Backend.User u = MainFixture.user("13900000301", true);
        // Eleven loans of 100, 200 … 1100, with ids R301-1 to R301-11, one more than a page holds.
        for (int i = 1; i <= 11; i++) {
            paidOut(u, 100 * i, "R301-" + i);
        }
        MainActivity main = MainFixture.main(null);
        View repay = repay(main);
        ListView list = (ListView) repay.findViewById(R.id.lv_repay);
        AppRunner.idleUntil(() -> list.getCount() == 11, 10000); // header + the first page of 10
        // 6,600.00 equals 100 + 200 + … + 1100, the sum of all eleven amounts, while the count
        // label reads 10.
        assertEquals("10", text(repay, R.id.await_num));
        assertEquals("6,600.00", text(repay, R.id.amount));
        assertTrue(MainFixture.texts(main).contains("1,100元"));

        // Row 10 is the last loan row of the first page, because row 0 is the header. The wait for
        // 12 rows is the header plus all eleven loans.
        list.setSelection(10); // the end of the page: the next one loads
        AppRunner.idleUntil(() -> list.getCount() == 12, 10000);

        // Position 1 is the first loan row after the header, and it carries R301-11, the last loan
        // added.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R301-11", detail.getStringExtra("id"));
    }

    @Test
    public void emptyListItsBorrowButtonLeadsHome() {
        // This user gets no loans, so the fragment has nothing to list.
        MainFixture.user("13900000311", false);
        MainActivity main = MainFixture.main(null);
        View repay = repay(main);
        AppRunner.idleUntil(() -> repay.findViewById(R.id.ll_empty).isShown(), 10000);
        assertEquals("暂无待还借款", text(repay, R.id.tv_empty_description));
        assertEquals("马上借款", text(repay, R.id.btn_borrow_money));
        repay.findViewById(R.id.btn_borrow_money).performClick();
        MainFixture.idle();
        // Index 0 is the first tab.
        assertEquals(0, MainFixture.currentTab(main));
    }

    @Test
    public void loadsAfterLoginFromTheHomeTab() {
        Backend.User u = MainFixture.user("13900000321", true);
        paidOut(u, 800, "R321");
        // The backend keeps the user and the loan, while the app forgets the login, so the tab
        // opens logged out.
        UserSession.clearLoginState(MyApplication.getInstance());
        MainActivity main = MainFixture.main(null);
        View repay = repay(main);
        ListView list = (ListView) repay.findViewById(R.id.lv_repay);
        // Settling gives any pending load time to finish, so a count of 1 shows that nothing was
        // fetched.
        MainFixture.settle(500);
        assertEquals(1, list.getCount()); // the header only: logged out, nothing loads
        PtrFrameLayout ptr = (PtrFrameLayout) repay.findViewById(R.id.ptr_frame);
        ptr.autoRefresh(true); // a pull, logged out: it ends at once
        MainFixture.refreshDone();
        assertFalse(ptr.isRefreshing());

        MainFixture.tab(main, R.id.rb_home);
        // Tapping the wallet area while logged out starts the login screen with flag
        // "certification", which the main screen then follows with the certification centre.
        MainFixture.page(main, HomeFragment.class).findViewById(R.id.rl_wallet_bg).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("certification", login.getStringExtra("flag"));
        MainFixture.login((AuthActivity) MainFixture.start(AuthActivity.class, login), "13900000321");
        // Waits for both the reloaded list (header + the 800 loan) and the next started activity,
        // since both follow the login.
        AppRunner.idleUntil(() -> list.getCount() == 2 && shadowOf(main).peekNextStartedActivity() != null, 10000);
        assertEquals("1", text(repay, R.id.await_num));
        assertTrue(MainFixture.texts(main).contains("800元"));
        assertEquals(CertificationCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
