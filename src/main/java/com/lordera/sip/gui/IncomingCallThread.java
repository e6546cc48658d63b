/*
 * Sleeps WAIT_MILLIS off the UI thread, then posts its dialog check to the UI thread, because
 * dialogs may only be touched there.
 */
package com.lordera.sip.gui;

import unnamed.DialogId;

/**
 * Waits for the pushed incoming call. The SIP stack's call screen pauses the main screen, which
 * removes the waiting dialog; if the dialog is still up when the wait ends, the call did not come
 * and the failure dialog replaces it.
 */
final class IncomingCallThread extends Thread {
	static final long WAIT_MILLIS = 30000;
	final MainPager pager;

	IncomingCallThread(MainPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(WAIT_MILLIS);
		} catch (InterruptedException e) {
			// An interrupt ends the wait without any dialog change, so interrupting the thread
			// cancels the failure check.
			return;
		}
		pager.runOnUiThread(new Runnable() {
			public void run() {
				if (pager.incomingCallDialog.isShowing()) {
					pager.removeDialog(DialogId.DIALOG_INCOMING_CALL.ordinal());
					pager.showDialog(DialogId.DIALOG_INCOMING_CALL_FAILURE.ordinal());
				}
			}
		});
	}
}
