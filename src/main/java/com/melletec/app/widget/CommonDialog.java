/*
 * Collects dialog settings through setters that return this; create builds an AlertDialog from
 * them, and show displays it, calling create first if it never ran. The buttons are wired only in
 * the show listener, because AlertDialog makes its Button views at that point. Each listener
 * receives this wrapper, so it can call dismiss itself. Settings changed after create reach the
 * dialog only if create runs again, which replaces the held dialog.
 */
package com.melletec.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * A chained builder around an AlertDialog: title, message or a content view, and up to two
 * buttons. A button does not close the dialog by itself; its listener decides.
 */
public class CommonDialog {
    public interface DialogButtonListener {
        void onClick(CommonDialog dialog);
    }

    private final Context context;
    private final View contentView;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Color resource ids for the button text; 0 keeps the platform's button color.
     */
    private int positiveColor;
    private int negativeColor;
    private DialogButtonListener positiveListener;
    private DialogButtonListener negativeListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private AlertDialog dialog;

    public CommonDialog(Context context) {
        this(context, null);
    }

    public CommonDialog(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositiveButton(String text, DialogButtonListener listener) {
        return setPositiveButton(text, 0, listener);
    }

    public CommonDialog setPositiveButton(String text, int colorRes, DialogButtonListener listener) {
        positiveText = text;
        positiveColor = colorRes;
        positiveListener = listener;
        return this;
    }

    public CommonDialog setNegativeButton(String text, int colorRes, DialogButtonListener listener) {
        negativeText = text;
        negativeColor = colorRes;
        negativeListener = listener;
        return this;
    }

    /**
     * Clears negativeText so create adds no negative button, leaving one button in the positive
     * slot.
     */
    public CommonDialog setSingleButton(String text, DialogButtonListener listener) {
        negativeText = null;
        return setPositiveButton(text, 0, listener);
    }

    public CommonDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CommonDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setView(contentView);
        // The null click listener given here is replaced in bindButton whenever a
        // DialogButtonListener was set for this button.
        if (positiveText != null) builder.setPositiveButton(positiveText, null);
        if (negativeText != null) builder.setNegativeButton(negativeText, null);
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The buttons exist only once the dialog shows.
        dialog.setOnShowListener(d -> {
            bindButton(AlertDialog.BUTTON_POSITIVE, positiveColor, positiveListener);
            bindButton(AlertDialog.BUTTON_NEGATIVE, negativeColor, negativeListener);
        });
        return this;
    }

    private void bindButton(int which, int colorRes, final DialogButtonListener listener) {
        Button button = dialog.getButton(which);
        // Without a DialogButtonListener the button keeps AlertDialog's own click handling, which
        // closes the dialog. A button whose text was null was never added, so getButton finds
        // nothing and it is skipped.
        if (button == null || listener == null) return;
        if (colorRes != 0) button.setTextColor(context.getResources().getColor(colorRes));
        // Setting the view's click listener replaces AlertDialog's handling, so a bound button
        // leaves the dialog open until its listener calls dismiss.
        button.setOnClickListener(v -> listener.onClick(this));
    }

    public void show() {
        // The dialog is built here at most once; later calls reuse it with the settings it was
        // built with.
        if (dialog == null) create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if create never ran.
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
