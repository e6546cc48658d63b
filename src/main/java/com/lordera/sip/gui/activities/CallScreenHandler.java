package com.lordera.sip.gui.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordera.sip.R;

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
		// What 1 refreshes the call list, 2 the media state and 4 shows the SAS. Other codes go to
		// the base Handler.
		case 1:
			screen.updateCalls();
			break;

		case 2:
			screen.updateMedia();
			break;

		case 4:
			Toast.makeText(screen, screen.getString(R.string.call_sas, message.obj), Toast.LENGTH_LONG).show();
			break;

		default:
			super.handleMessage(message);
			break;
		}
	}
}
