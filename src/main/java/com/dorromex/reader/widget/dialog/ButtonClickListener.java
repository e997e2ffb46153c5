/*
 * Called by a CommonDialog button with the dialog and the clicked button's view id.
 */
package com.dorromex.reader.widget.dialog;

public interface ButtonClickListener {
    void onButtonClick(CommonDialog commonDialog, int id);
}
