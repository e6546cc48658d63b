/*
 * Handles UI events posted to the logs screen; every event, success or failure, only dismisses the
 * loading dialog.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Handler;
import android.os.Message;

import unnamed.DialogId;
import unnamed.UiEvent;

final class LogsMessageHandler extends Handler {
	
	final Logs logs;

	
	LogsMessageHandler(Logs logs) {
		this.logs = logs;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		UiEvent uiEvent = UiEvent.fromOrdinal(msg.what);
		
		switch (uiEvent) {
		case LOG_LOAD_OK:
		case LOG_LOAD_NOK:
		default:
			try {
				logs.dismissDialog(DialogId.LOADING.ordinal());
			}
			catch(Exception e) {}
			break;			
		}
	}

}
