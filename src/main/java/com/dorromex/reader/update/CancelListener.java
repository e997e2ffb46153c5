package com.dorromex.reader.update;

public abstract interface CancelListener
{
	public abstract void onCancelled(UpdateDialog updateDialog);
}
