/*
 * Shows two reading switches backed by SharedPrefs under the keys VOLUME_TURN_PAGE and
 * FULL_SCREEN. initWidget sets each switch from its stored value. bindEvent routes a tap on either
 * row to flip, which saves the new state at once.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.RelativeLayout;

import com.dorromex.reader.R;
import com.dorromex.reader.ui.base.BaseActivity;
import com.dorromex.reader.utils.SharedPrefs;

/**
 * 更多设置: page turning with the volume keys, full-screen reading. A tap on a row flips its
 * switch, which keeps its state.
 */
public class MoreSettingActivity extends BaseActivity {
    /**
     * Public, so code elsewhere can read the same preference entries.
     */
    public static final String VOLUME_TURN_PAGE = "volume_turn_page";
    public static final String FULL_SCREEN = "full_screen";

    RelativeLayout mRlVolume;
    SwitchCompat mScVolume;
    RelativeLayout mRlFullScreen;
    SwitchCompat mScFullScreen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getActionBarCompat().setTitle("更多设置");
        // Set in initWidget, before bindEvent adds the listeners, so this first state is not
        // written back.
        mScVolume.setChecked(SharedPrefs.getInstance().getBoolean(VOLUME_TURN_PAGE));
        mScFullScreen.setChecked(SharedPrefs.getInstance().getBoolean(FULL_SCREEN));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mRlVolume.setOnClickListener(v -> flip(mScVolume, VOLUME_TURN_PAGE));
        mRlFullScreen.setOnClickListener(v -> flip(mScFullScreen, FULL_SCREEN));
    }

    private void flip(SwitchCompat switchCompat, String key) {
        switchCompat.setChecked(!switchCompat.isChecked());
        // Stores the value read back after setChecked, so the saved state matches what the switch
        // shows.
        SharedPrefs.getInstance().putBoolean(key, switchCompat.isChecked());
    }
}
