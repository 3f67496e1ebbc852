package com.project.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * The order screens' message box: a message with one or two buttons, each running its own
 * listener with the dialog. A null button text leaves that button out.
 */
public class AlertDialog {

    public static final int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;

    /**
     * Run when its button is pressed.
     */
    public interface OnAlertClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Shows the message with a left button (text1) and a right button (text2).
     */
    public Dialog showAlartDialog(Context context, String text1, OnAlertClickListener listener1,
                                  String text2, OnAlertClickListener listener2, String message) {
        android.app.AlertDialog dialog = build(context, text1, listener1, text2, listener2, message);
        dialog.show();
        return dialog;
    }

    /**
     * As {@link #showAlartDialog}, in a dialog nearly as wide as the screen, for long messages
     * such as an order's confirmation.
     */
    public Dialog showAlartDialogW(Context context, String text1, OnAlertClickListener listener1,
                                   String text2, OnAlertClickListener listener2, String message) {
        android.app.AlertDialog dialog = build(context, text1, listener1, text2, listener2, message);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = (int) (metrics.widthPixels * 0.9f);
            window.setAttributes(params);
        }
        return dialog;
    }

    private android.app.AlertDialog build(Context context, String text1, final OnAlertClickListener listener1,
                                          String text2, final OnAlertClickListener listener2, String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false);
        if (text1 != null) {
            builder.setNegativeButton(text1, clickOf(listener1));
        }
        if (text2 != null) {
            builder.setPositiveButton(text2, clickOf(listener2));
        }
        return builder.create();
    }

    private static DialogInterface.OnClickListener clickOf(final OnAlertClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick((Dialog) dialog);
                } else {
                    dialog.dismiss();
                }
            }
        };
    }
}
