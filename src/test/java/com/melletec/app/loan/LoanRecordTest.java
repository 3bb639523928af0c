/*
 * Exercises the loan records list against the in-process backend. The user's loans are created
 * through LoanFixture, the records screen is started, and the loan ids the adapter holds are
 * compared with the expected order. One test covers paging, a pull-to-refresh after the newest
 * loan is rejected, and tapping a row; the other covers a user with no loans.
 */
package com.melletec.app.loan;

import android.content.Intent;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.LoanDetailActivity;
import com.melletec.app.ui.activity.LoanRecordActivity;
import com.melletec.app.ui.adapter.LoanRecordAdapter;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.listview.PagingListView;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.melletec.app.loan.LoanFixture.PAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loan records: pages of the user's loans, newest first, and a tap opens the loan. */
@RunWith(RobolectricTestRunner.class)
public class LoanRecordTest {
    @After
    public void tearDown() {
        LoanFixture.destroyAll();
    }

    /**
     * Reads every row the adapter holds, not just the ones laid out on screen, so the order across
     * all loaded pages can be compared.
     */
    private static List<String> ids(PagingListView lv) {
        List<String> ids = new ArrayList<>();
        LoanRecordAdapter adapter = (LoanRecordAdapter) lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getRecordAt(i).getLoan_id());
        }
        return ids;
    }

    @Test
    public void loanRecords() {
        Backend.User u = LoanFixture.user("13811200011", PAY, "6222020200112233451");
        List<String> newestFirst = new ArrayList<>();
        // Each of ten loans is paid out and repaid with kind "1", then inserted at the front so
        // the list ends newest first. The loan still in review, added last, becomes the newest.
        for (int i = 0; i < 10; i++) {
            Backend.Loan l = LoanFixture.paidOutLoan(u);
            ApiFactory.getService().payWithPassword("bank", "1", "", l.id, PAY, "").toBlocking().single();
            newestFirst.add(0, l.id);
        }
        newestFirst.add(0, LoanFixture.applyLoan(u).id);

        LoanRecordActivity a = LoanFixture.start(LoanRecordActivity.class, new Intent(MyApplication.getInstance(), LoanRecordActivity.class));
        PagingListView lv = a.findViewById(R.id.lv);
        // The first page holds at least ten rows: row 0 is the loan in review and row 1 a repaid
        // one.
        AppRunner.idleUntil(() -> lv.getCount() >= 10, 10000);
        List<String> row = AppRunner.texts(lv.getChildAt(0));
        assertTrue(row.toString(), row.contains("审核中") && row.contains("1,000元"));
        assertTrue(AppRunner.texts(lv.getChildAt(1)).contains("已还款"));

        lv.setSelection(9); // scrolled to the last row: the next page comes
        // There are eleven loans, so the second page adds exactly one row.
        AppRunner.idleUntil(() -> lv.getCount() == 11, 10000);
        assertEquals(newestFirst, ids(lv));

        LoanFixture.backend().reviewLoan(newestFirst.get(0), false, "资料不全");
        ((PtrFrameLayout) a.findViewById(R.id.ptr_frame)).autoRefresh(true); // pulled down: the first page again
        // After the rejection, the newest record's status reads "41". The refresh reloads only the
        // first page, so the ids are compared with as many expected ones as the list now holds.
        AppRunner.idleUntil(() -> "41".equals(((LoanRecordAdapter) lv.getAdapter()).getRecordAt(0).getStatus()), 10000);
        assertEquals(newestFirst.subList(0, lv.getCount()), ids(lv));

        // Position 1 is the second-newest loan, and its id goes to the details screen as the id
        // extra.
        lv.performItemClick(null, 1, 1);
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newestFirst.get(1), detail.getStringExtra("id"));
    }

    @Test
    public void noRecords() {
        LoanFixture.user("13811200012", PAY, "6222020200112233452");
        LoanRecordActivity a = LoanFixture.start(LoanRecordActivity.class, new Intent(MyApplication.getInstance(), LoanRecordActivity.class));
        MultiStateView state = a.findViewById(R.id.mv_state);
        // A user with no loans ends in the empty state, which shows its own message.
        AppRunner.idleUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY, 10000);
        assertTrue(AppRunner.texts(state).contains("您还没有借款记录哦"));
    }
}
