/*
 * Tests of PushDialogActivity, which shows a PushMessage and, on "查看", starts a screen chosen by
 * the message's type. show() passes a PushMessage parsed with Gson as the "pushMessage" extra.
 * open() taps the open button and returns the started intent, and click() idles the main looper
 * after each tap. Two tests instead send the app's PUSH_MESSAGE broadcast and start the dialog
 * from the intent that the broadcast's delivery started.
 */
package com.melletec.app.web;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.melletec.app.AppRunner;
import com.melletec.app.R;
import com.melletec.app.model.PushMessage;
import com.melletec.app.ui.activity.LoanDetailActivity;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.ui.activity.MessageCenterAct;
import com.melletec.app.ui.activity.PushDialogActivity;
import com.melletec.app.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pushed-message dialog: shows the message, closes, opens the message's target. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogTest {

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        AppRunner.server(); // "invite" reads the app config, which the server hands out
    }

    @Test
    public void showsMessageAndCloses() {
        PushDialogActivity a = show("{\"title\":\"放款成功\",\"content\":\"500.00元已打款\",\"type\":\"lpass\",\"id\":\"7\"}");
        // The texts come out in screen order: title, content, then the close and open buttons.
        assertEquals("[放款成功, 500.00元已打款, 关闭, 查看]", AppRunner.texts(a.getWindow().getDecorView()).toString());
        click(a.findViewById(R.id.btn_close));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void opensLinkInWebView() {
        Intent next = open("{\"type\":\"activity\",\"url\":\"http://127.0.0.1/page/activity_center\"}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/activity_center", next.getStringExtra("webview_url"));
    }

    @Test
    public void opensTargetByType() {
        // All three loan types open the loan detail with the pushed id as "id".
        for (String type : new String[]{"lpass", "lpay", "lrepay"}) {
            Intent next = open("{\"type\":\"" + type + "\",\"id\":\"1042\"}");
            assertEquals(LoanDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1042", next.getStringExtra("id"));
        }
        for (String type : new String[]{"lfail", "creditup"}) {
            Intent next = open("{\"type\":\"" + type + "\"}");
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("action_home", next.getAction());
            // An exact comparison: the intent carries these two flags and no others.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        }
        assertEquals(MessageCenterAct.class.getName(), open("{\"type\":\"msg\"}").getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), open("{\"type\":\"invite\"}").getComponent().getClassName());

        // An unknown type: tapping open neither closes the dialog nor starts anything.
        PushDialogActivity a = show("{\"type\":\"noop\",\"title\":\"提示\"}");
        click(a.findViewById(R.id.btn_open));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deliveredPushOpensDialog() {
        String json = "{\"title\":\"还款提醒\",\"content\":\"明天到期\",\"type\":\"lrepay\",\"id\":\"31\"}";
        // setPackage limits delivery to the app's own receivers, and the idle runs the delivery on
        // the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.melletec.app.PUSH_MESSAGE")
                .setPackage("com.melletec.app").putExtra("message", json));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dialog is started from outside an activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PushDialogActivity a = AppRunner.start(PushDialogActivity.class, started);
        assertEquals("[还款提醒, 明天到期, 关闭, 查看]", AppRunner.texts(a.getWindow().getDecorView()).toString());
        click(a.findViewById(R.id.btn_open));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("id"));
    }

    @Test
    public void pushWithoutMessageClosesOnOpen() {
        // No "message" extra: the dialog still opens, and tapping open only closes it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.melletec.app.PUSH_MESSAGE")
                .setPackage("com.melletec.app"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PushDialogActivity a = AppRunner.start(PushDialogActivity.class, started);
        click(a.findViewById(R.id.btn_open));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The dialog as a push receiver opens it, with the message parsed from the push payload. */
    private static PushDialogActivity show(String payload) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushDialogActivity.class);
        intent.putExtra("pushMessage", new Gson().fromJson(payload, PushMessage.class));
        return AppRunner.start(PushDialogActivity.class, intent);
    }

    /** Taps "查看" and returns what the dialog started; it closes itself. */
    private static Intent open(String payload) {
        PushDialogActivity a = show(payload);
        click(a.findViewById(R.id.btn_open));
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    /** A tap; ButterKnife takes the next one once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
