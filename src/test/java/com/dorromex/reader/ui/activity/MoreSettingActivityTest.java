/*
 * A Robolectric test checks the more-settings screen. Tapping a row flips that row's switch, and
 * both switch states come back when the screen is built again.
 */
package com.dorromex.reader.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SwitchCompat;

import com.dorromex.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

    /**
     * Builds a fresh screen and asserts both switches against the expected states. Each call
     * therefore reopens the screen and checks what the previous session stored.
     */
    private static MoreSettingActivity open(boolean volume, boolean fullScreen) {
        MoreSettingActivity activity = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals(volume, ((SwitchCompat) activity.findViewById(R.id.sc_volume)).isChecked());
        assertEquals(fullScreen, ((SwitchCompat) activity.findViewById(R.id.sc_full_screen)).isChecked());
        return activity;
    }

    @Test
    public void aRowTapFlipsItsSwitchAndTheStateSurvivesReopening() {
        open(false, false).findViewById(R.id.rl_volume).performClick();
        // One volume tap shows volume on at reopening. Tapping both rows then gives volume off and
        // full screen on.
        MoreSettingActivity second = open(true, false);
        second.findViewById(R.id.rl_volume).performClick();
        second.findViewById(R.id.rl_full_screen).performClick();
        open(false, true);
    }
}
