/*
 * Finds the close image and the two buttons in the given root view, stores them in the dialog's
 * fields, and sends clicks on all three to the dialog's one onClick method. The constructor also
 * keeps each view in a field of its own, so unbind can later remove the listeners after it nulls
 * the dialog's fields.
 */
package com.dorromex.reader.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.reader.R;

public class SexChooseDialog_ViewBinding implements Unbinder {
  private SexChooseDialog target;

  private View viewIvClose;

  private View viewBtnBoy;

  private View viewBtnGirl;

  public SexChooseDialog_ViewBinding(final SexChooseDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the call throws with a message naming the field and method, so
    // a renamed id fails at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.dialog_sex_iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.dialog_sex_iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops clicks that come before it re-arms, so a quick double tap
    // reaches onClick once. onClick has to tell the three views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sex_btn_boy, "field 'mBtnBoy' and method 'onClick'");
    target.mBtnBoy = Utils.castView(view, R.id.dialog_sex_btn_boy, "field 'mBtnBoy'", Button.class);
    viewBtnBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sex_btn_girl, "field 'mBtnGirl' and method 'onClick'");
    target.mBtnGirl = Utils.castView(view, R.id.dialog_sex_btn_girl, "field 'mBtnGirl'", Button.class);
    viewBtnGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SexChooseDialog target = this.target;
    // Because target is cleared before the work, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mBtnBoy = null;
    target.mBtnGirl = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnBoy.setOnClickListener(null);
    viewBtnBoy = null;
    viewBtnGirl.setOnClickListener(null);
    viewBtnGirl = null;
  }
}
