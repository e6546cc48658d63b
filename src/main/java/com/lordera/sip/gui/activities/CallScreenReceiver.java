/*
 * Turns the stack service's call, media and SAS broadcasts into messages for the screen's handler,
 * so the screen updates run there and not in the receiver. A call change first refetches the call
 * list from the bound service, keeping the old list if that remote call fails or no service is
 * bound.
 */
package com.lordera.sip.gui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

final class CallScreenReceiver extends BroadcastReceiver
{
	final CallScreen screen;

	CallScreenReceiver(CallScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (screen.ignoreBroadcasts == true)
		{
			return;
		}
		String s = intent.getAction();
		if (s.equals("com.lordera.sipstack.service.CALL_CHANGED"))
		{
			if (screen.sipService != null)
				try
				{
					screen.calls = screen.sipService.getCalls();
				}
			catch (RemoteException remoteexception)
			{
			}
			// Sent even when the refetch failed, so the screen redraws from whatever list it
			// holds.
			screen.handler.sendMessage(screen.handler.obtainMessage(1));
		}
		else
		{
			if (s.equals("com.lordera.sipstack.service.MEDIA_CHANGED"))
			{
				screen.handler.sendMessage(screen.handler.obtainMessage(2));
				return;
			}
			if (s.equals("com.lordera.sipstack.service.SHOW_SAS"))
			{
				screen.handler.sendMessage(screen.handler.obtainMessage(4, intent.getStringExtra("android.intent.extra.SUBJECT")));
				return;
			}
		}
	}
}
