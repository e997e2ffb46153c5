/*
 * Wraps a themed Dialog whose message and two buttons come from the common_dialog layout. The
 * constructor is private, so instances come only from Builder. Builder's setters write straight
 * into the views of the one dialog it made, and create returns that dialog. Listeners receive the
 * dialog and the button's view id, so one listener can serve both buttons; no click dismisses the
 * dialog unless the listener does it.
 */
package com.dorromex.reader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorromex.reader.R;

/**
 * A message with two buttons, each calling its listener with its id.
 */
public class CommonDialog {
    private final Dialog dialog;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    private CommonDialog(Context context) {
        dialog = new Dialog(context, R.style.CommonDialogTheme);
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View root = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        dialog.setContentView(root);
        messageView = root.findViewById(R.id.dialog_message);
        positiveButton = root.findViewById(R.id.dialog_positive);
        negativeButton = root.findViewById(R.id.dialog_negative);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final CommonDialog commonDialog;

        public Builder(Context context) {
            commonDialog = new CommonDialog(context);
        }

        public Builder setMessage(String message) {
            commonDialog.messageView.setText(message);
            return this;
        }

        public Builder setPositiveButton(int textRes, ButtonClickListener listener) {
            return setButton(commonDialog.positiveButton, textRes, listener);
        }

        public Builder setNegativeButton(int textRes, ButtonClickListener listener) {
            return setButton(commonDialog.negativeButton, textRes, listener);
        }

        private Builder setButton(Button button, int textRes, ButtonClickListener listener) {
            button.setText(textRes);
            // The id passed on is the button's own, R.id.dialog_positive or R.id.dialog_negative.
            // A null listener throws NullPointerException when its button is clicked.
            button.setOnClickListener(v -> listener.onButtonClick(commonDialog, v.getId()));
            return this;
        }

        public CommonDialog create() {
            // Returns the same dialog on every call, since the Builder makes only one.
            return commonDialog;
        }
    }
}
