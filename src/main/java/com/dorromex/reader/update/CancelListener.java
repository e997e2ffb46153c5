/*
 * Callback that UpdateDialog invokes, passing itself, when its underlying Dialog is cancelled.
 */
package com.dorromex.reader.update;

public interface CancelListener
{
	void onCancelled(UpdateDialog updateDialog);
}
