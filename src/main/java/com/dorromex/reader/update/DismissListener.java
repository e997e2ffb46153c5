/*
 * Callback that UpdateDialog invokes, passing itself, whenever its underlying Dialog is dismissed.
 */
package com.dorromex.reader.update;

public interface DismissListener
{
	void onDismissed(UpdateDialog updateDialog);
}
