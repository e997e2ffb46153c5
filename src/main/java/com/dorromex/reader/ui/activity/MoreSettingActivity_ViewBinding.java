/*
 * Looks up the volume and full-screen rows and their switches in the source view and assigns them
 * to MoreSettingActivity's fields; unbind drops those references again.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
    private MoreSettingActivity target;

    public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the requested class, so
        // the layout must contain all four views.
        target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'mRlVolume'", RelativeLayout.class);
        target.mScVolume = Utils.findRequiredViewAsType(source, R.id.sc_volume, "field 'mScVolume'", SwitchCompat.class);
        target.mRlFullScreen = Utils.findRequiredViewAsType(source, R.id.rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
        target.mScFullScreen = Utils.findRequiredViewAsType(source, R.id.sc_full_screen, "field 'mScFullScreen'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        MoreSettingActivity target = this.target;
        // Clearing target first makes any later unbind call fail at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlVolume = null;
        target.mScVolume = null;
        target.mRlFullScreen = null;
        target.mScFullScreen = null;
    }
}
