/*
 * Runs on the looper it was created with and dispatches on UiEvent.fromOrdinal(what). A credit
 * fetch is handed to CreditInfoTask together with this handler. Both success events rebuild the
 * action bar subtitle from SipPreferences rather than from the message.
 */
package com.lordera.sip.gui;

import android.os.Handler;
import android.os.Message;

import unnamed.ConversationManager;
import unnamed.CreditInfoTask;
import unnamed.SipPreferences;
import unnamed.UiEvent;

/**
 * Receives the main screen's events (UiEvent ordinal in what): the settled tab page, the
 * registration and credit results, the Tapjoy offer choice and a deleted contact.
 */
final class MainHandler extends Handler {
	final MainPager pager;

	MainHandler(MainPager pager) {
		this.pager = pager;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (UiEvent.fromOrdinal(message.what)) {
		case PAGE_CHANGED:
			// The tab strip reports -1 when a drag settles before any page was selected.
			int page = (Integer) message.obj;
			if (page >= 0) {
				pager.currentTab = page;
			}
			pager.onCancel2();
			pager.supportInvalidateOptionsMenu();
			break;
		case GET_CREDIT_INFO:
			// A new task is made for each request, since an AsyncTask instance can run only once.
			new CreditInfoTask(pager, this).execute();
			break;
		// Both store a new balance in SipPreferences.
		case REGISTER_OK:
		case GET_CREDIT_INFO_OK:
			// The balance is read from preferences each time; the message carries no value.
			pager.getSupportActionBar().setSubtitle(
					"Credit: " + SipPreferences.getBalance() + "\u20ac");
			break;
		case TAPJOY_DIALOG_OK:
			// As the Tapjoy menu item: the credit is read again when the offers are left.
			pager.preferences.edit().putBoolean("TAPJOY_SHOWN", true).commit();
			break;
		case CONTACT_DELETE_OK:
			ConversationManager.refreshContactList();
			break;
		default:
			break;
		}
	}
}
