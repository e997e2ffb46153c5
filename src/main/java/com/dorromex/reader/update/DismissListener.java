package com.dorromex.reader.update;

public abstract interface DismissListener
{
	public abstract void onDismissed(UpdateDialog updateDialog);
}
