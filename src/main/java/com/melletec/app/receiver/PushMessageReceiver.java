package com.melletec.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melletec.app.model.PushMessage;
import com.melletec.app.ui.activity.PushDialogActivity;

/**
 * Takes a delivered push (action com.melletec.app.PUSH_MESSAGE, extra "message" = the message as JSON:
 * id, title, content, type, url) and shows it in PushDialogActivity.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage pushMessage = new Gson().fromJson(intent.getStringExtra("message"), PushMessage.class);
        Intent dialog = new Intent(context, PushDialogActivity.class);
        dialog.putExtra("pushMessage", pushMessage);
        // Started from outside an activity.
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialog);
    }
}
