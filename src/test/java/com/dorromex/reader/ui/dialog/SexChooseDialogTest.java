/*
 * A Robolectric test checks that SexChooseDialog closes on each button and that only girl and boy
 * store a value under the sex key in SharedPrefs.
 */
package com.dorromex.reader.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorromex.reader.R;
import com.dorromex.reader.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SexChooseDialogTest {

    @Test
    public void boyAndGirlAreStoredAndCloseOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The buttons are pressed as close, girl, boy, close, and stored[i] is the value after
        // button i. The first close leaves an empty string, and the last close keeps boy.
        int[] buttons = {R.id.dialog_sex_iv_close, R.id.dialog_sex_btn_girl, R.id.dialog_sex_btn_boy, R.id.dialog_sex_iv_close};
        String[] stored = {"", "girl", "boy", "boy"};
        for (int i = 0; i < buttons.length; i++) {
            // Each press gets a new dialog, shown and idled so its views exist before the click.
            SexChooseDialog dialog = new SexChooseDialog(activity);
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(stored[i], SharedPrefs.getInstance().getString("sex"));
        }
    }
}
