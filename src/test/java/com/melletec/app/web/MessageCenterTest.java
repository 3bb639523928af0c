/*
 * Robolectric tests of MessageCenterAct against AppRunner's server. Each test registers its own
 * phone number and builds messages by changing the pay password through the real API service, one
 * message per change. It then opens the activity and waits on the list adapter's count. A page
 * holds 10 rows, so counts of 10 then 11 show the second page arriving. The server's
 * Backend.Message objects are read directly to check read flags and ids.
 */
package com.melletec.app.web;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.R;
import com.melletec.app.model.MessageConter.MsgInfoModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.MessageCenterAct;
import com.melletec.app.widget.MultiStateView;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre: pages of messages, pull to refresh, marking one or all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        // Called only for its effect before each test; its return value is not used.
        AppRunner.server();
    }

    @Test
    public void listsMessagesPageByPageAndRefreshes() {
        AppRunner.register("13913000011", "abc12345");
        // Registration leaves one message ("注册成功", seen at row 10 below) and the loop adds ten, so
        // there are 11 messages over pages of 10 and 1.
        for (int i = 0; i < 10; i++) changePayPassword(i); // 1 + 10 messages: two pages
        MessageCenterAct a = open();
        ListView list = a.findViewById(R.id.lv);
        AppRunner.idleUntil(() -> list.getCount() == 10, 10000);
        View row = list.getChildAt(0);
        // The type image on the newest row is visible while the message is still unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_center_type_image).getVisibility());
        assertTrue(AppRunner.texts(row).toString(), AppRunner.texts(row).contains("支付密码已修改"));

        list.setSelection(9); // the last row shows: the next page comes
        AppRunner.idleUntil(() -> list.getCount() == 11, 10000);
        // Row 10, the only row of page two, is the oldest message, the registration.
        assertEquals("注册成功", message(list, 10).getTitle());

        changePayPassword(10);
        ((PtrFrameLayout) a.findViewById(R.id.ptr_frame)).autoRefresh();
        // The user's list holds messages in the order added: index 0 is the registration, 1–10 are
        // the earlier changes and 11 is the change just made. A refresh goes back to one page of
        // 10 with this newest message first.
        Backend.Message newest = AppRunner.server().backend().user("13913000011").messages.get(11);
        AppRunner.idleUntil(() -> list.getCount() == 10 && newest.id.equals(message(list, 0).getId()), 10000);
    }

    @Test
    public void tapMarksMessageRead() {
        AppRunner.register("13913000012", "abc12345");
        MessageCenterAct a = open();
        ListView list = a.findViewById(R.id.lv);
        AppRunner.idleUntil(() -> list.getCount() == 1, 10000);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_center_type_image).getVisibility());

        // Tapping marks the message read on the server. The wait also covers the progress dialog
        // closing before the row's icon is checked.
        list.performItemClick(row, 0, 0);
        Backend.Message m = AppRunner.server().backend().user("13913000012").messages.get(0);
        AppRunner.idleUntil(() -> m.read && !a.getProgressDialog().isShowing(), 10000);
        // INVISIBLE rather than GONE: the row keeps the icon's space.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.message_center_type_image).getVisibility());
    }

    @Test
    public void markAllReadReloads() {
        AppRunner.register("13913000013", "abc12345");
        changePayPassword(0);
        MessageCenterAct a = open();
        ListView list = a.findViewById(R.id.lv);
        AppRunner.idleUntil(() -> list.getCount() == 2, 10000);
        // The adapter's first item is kept by reference, so a reloaded page is detected by a
        // different object at position 0.
        Object firstPage = list.getAdapter().getItem(0);

        a.findViewById(R.id.toolbar_right).performClick();
        AppRunner.idleUntil(() -> list.getAdapter().getItem(0) != firstPage, 10000);
        for (Backend.Message m : AppRunner.server().backend().user("13913000013").messages) assertTrue(m.read);
        // Both values go into one string, so a failure shows both rows' tostatus at once.
        assertEquals("[6, 6]", "[" + message(list, 0).getTostatus() + ", " + message(list, 1).getTostatus() + "]");
    }

    @Test
    public void emptyList() {
        AppRunner.register("13913000014", "abc12345");
        AppRunner.server().backend().user("13913000014").messages.clear(); // an account whose messages are gone
        MessageCenterAct a = open();
        MultiStateView state = a.findViewById(R.id.mv_state);
        AppRunner.idleUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY, 10000);
        // The view the state view returns for index 2 holds the empty layout's description text.
        assertEquals("暂无消息记录", ((TextView) state.getView(2).findViewById(R.id.tv_empty_description)).getText().toString());
    }

    /** The message centre as the personal tab opens it. */
    private static MessageCenterAct open() {
        return AppRunner.start(MessageCenterAct.class, new Intent(RuntimeEnvironment.getApplication(), MessageCenterAct.class));
    }

    /** Sets (i = 0) or changes the pay password: the server notes each change in a message. */
    private static void changePayPassword(int i) {
        // Calls chain: i = 3 sends old "000002" and new "000003". For i = 0 the old value formats
        // as "-00001".
        UserLoginModel user = new UserLoginModel();
        user.setOldpaypwd(String.format("%06d", i - 1));
        user.setPaypwd(String.format("%06d", i));
        ApiUserLoginModel body = new ApiUserLoginModel();
        body.setUser(user);
        // toBlocking().single() waits for the reply on this thread, so the message exists on the
        // server before the screen opens.
        assertEquals(200, ApiFactory.getService().editPayPassword(body).toBlocking().single().getResultCode());
    }

    private static MsgInfoModel message(ListView list, int i) {
        return (MsgInfoModel) list.getAdapter().getItem(i);
    }
}
