package com.lordera.sip.gui.activities;

import android.os.Handler;
import android.os.Message;

final class CallScreenHandler extends Handler
{
	final CallScreen screen;

	CallScreenHandler(CallScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		// What 1 refreshes the call list and 2 the media state. Other codes go to the base
		// Handler.
		case 1:
			screen.updateCalls();
			break;

		case 2:
			screen.updateMedia();
			break;

		default:
			super.handleMessage(message);
			break;
		}
	}
}
