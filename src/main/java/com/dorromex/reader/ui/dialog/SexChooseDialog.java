/*
 * Lets the reader choose boy or girl books. The choice is stored under "sex" in SharedPrefs, and
 * the dialog then closes.
 */
package com.dorromex.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorromex.reader.R;
import com.dorromex.reader.utils.SharedPrefs;

import butterknife.ButterKnife;

/**
 * Asks which books the reader prefers and keeps the answer as "sex" ("boy" or "girl").
 */
public class SexChooseDialog extends Dialog {
    ImageView mIvClose;
    Button mBtnBoy;
    Button mBtnGirl;

    public SexChooseDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_sex_choose);
        ButterKnife.bind(this);
    }

    /**
     * The clicked view is compared with the two buttons. Any other view, such as the close icon,
     * stores nothing but still dismisses.
     */
    public void onClick(View view) {
        if (view == mBtnBoy) {
            SharedPrefs.getInstance().putString("sex", "boy");
        } else if (view == mBtnGirl) {
            SharedPrefs.getInstance().putString("sex", "girl");
        }
        dismiss();
    }
}
