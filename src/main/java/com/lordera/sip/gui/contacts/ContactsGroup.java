/*
 * Hosts the contacts screens as a stack of activities in a TabGroupActivity set to tab mode,
 * starting with ContactsTab. Every key-down is consumed here. On key-up, Back finishes the most
 * recently added activity, and other keys are passed on to it.
 */
package com.lordera.sip.gui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordera.sip.TabGroupActivity;

public class ContactsGroup extends TabGroupActivity {

	private final String tag = "ContactsGroup";

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		super.setTabMode(true);
		addTab("ContactsTab", new Intent(getParent(), ContactsTab.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes key-down, so all key handling happens in onKeyUp.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The last entry in getTabIds is the most recently added activity, which gets the key
		// event.
		int rootSize = super.getTabIds().size();
		Activity activity = getLocalActivityManager().getActivity(super.getTabIds().get(rootSize - 1));

		if (rootSize > 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		} else {
			activity.onKeyUp(keyCode, event);
		}

		return true;
	}
}
