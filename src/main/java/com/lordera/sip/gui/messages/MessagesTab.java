/*
 * Lists message conversations from the shared tab adapter held by ContactListManager and lets the
 * user open one, start a new message, delete conversations, invite people or top up. Opening a
 * conversation marks its new messages read and starts MessageDetail with the conversation's number
 * and the threaded flag. A new message passes the string "null" instead, so MessageDetail shows an
 * empty recipient field. The delete, done and new-message buttons are toggled together here and
 * also handed to the adapter; onPause and onDestroy both switch delete mode off.
 */
package com.lordera.sip.gui.messages;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sip.entity.contact.Contact;
import com.lordera.sip.gui.contacts.InviteActivity;

import java.util.ArrayList;

import unnamed.DialogFactory;
import unnamed.ContactListManager;
import unnamed.ContactActions;
import unnamed.ContactStore;
import unnamed.MessagesTabViews;
import unnamed.LoadMessagesTask;
import unnamed.MessageItem;
import unnamed.InviteCallback;
import unnamed.ContactIndex;
import unnamed.MessageStatusHelper;
import unnamed.InviteAdapter;
import unnamed.ConversationListAdapter;

/**
 * Implements InviteCallback so the invite dialog reports the chosen mode back through
 * onInviteMode.
 */
public class MessagesTab extends ListActivity implements View.OnClickListener,
		InviteCallback {
	private static final String logTag = "MessagesTab";
	private MessagesTabViews views;
	private ConversationListAdapter adapter;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages);
		views = new MessagesTabViews(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		adapter = ContactListManager.getTabAdapter();
		setListAdapter(adapter);
		// Fills the shared adapter in the background, so the adapter may still be empty when
		// bindButtons checks its count.
		new LoadMessagesTask(adapter).execute();
		bindButtons();
		adapter.setActionButtons(views.deleteDoneButton, views.deleteButton, views.newMessageButton);
	}

	private void bindButtons() {
		views.deleteButton.setOnClickListener(this);
		views.newMessageButton.setOnClickListener(this);
		views.deleteDoneButton.setOnClickListener(this);
		// With no conversations the new-message button is hidden but keeps its space; otherwise it
		// is shown unless the delete-done button is visible.
		if (adapter.getCount() == 0) {
			views.newMessageButton.setVisibility(View.INVISIBLE);
		} else if (views.deleteDoneButton.getVisibility() == View.GONE) {
			views.newMessageButton.setVisibility(View.VISIBLE);
		}
	}

	private void reloadAdapter() {
		adapter = ContactListManager.getTabAdapter();
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ContactListManager.getTabAdapter().notifyDataSetChanged();
		// Repeats bindButtons' visibility rule because the conversation count may have changed
		// while another screen was shown.
		if (adapter.getCount() == 0) {
			views.newMessageButton.setVisibility(View.INVISIBLE);
		} else if (views.deleteDoneButton.getVisibility() == View.GONE) {
			views.newMessageButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_invite, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Maps the chosen entry to an invite mode; any other item still opens InviteActivity with
		// mode -1.
		int inviteMode = -1;
		switch (item.getItemId()) {
		case R.id.menu_sms:
			inviteMode = InviteAdapter.MODE_SMS;
			break;
		case R.id.menu_mail:
			inviteMode = InviteAdapter.MODE_MAIL;
			break;

		default:
			break;
		}
		Intent intent = new Intent(MessagesTab.this, InviteActivity.class);
		intent.putExtra("invite_mode", inviteMode);
		startActivity(intent);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Each row holds every message of one conversation; those flagged 1 as new are collected
		// by id.
		ArrayList<MessageItem> item = adapter.getItem(position);
		Boolean isNew = false;
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (MessageItem i : item) {
			if (i.getNewMessage() == 1) {
				isNew = true;
				ids.add(i.getMessageId());
			}
		}
		// The collected ids are marked with status 2 through MessageStatusHelper, then every
		// message in the row is set to 2 locally and the list is redrawn.
		if (isNew) {
			MessageStatusHelper.markRead(MessagesTab.this, ids, 2);
			for (MessageItem i : item) {
				i.setNewMessage(2);
			}
			ContactListManager.getTabAdapter().notifyDataSetChanged();
			adapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(MessagesTab.this,
				MessageDetail.class);
		// If reading the number or its contact lookup throws, the destination extra becomes the
		// string "null", which MessageDetail treats as no number.
		try {
			String number = adapter.getNumber(position);
			intent.putExtra("destination_number", number);
			intent.putExtra("message_threaded", true);
			Contact c = (Contact) ContactStore.getInstance().getContacts().get(
					ContactIndex.getInstance().getNumberMap().get(number));
			if (c != null) {
				intent.putExtra("message_name", c.getDisplayName());
			}
		} catch (Exception e) {
			intent.putExtra("destination_number", "null");
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteMessage:
			// Delete mode swaps the new-message button for the done button and hides the delete
			// button while keeping its space.
			adapter.setDeleteMode(true);
			views.deleteDoneButton.setVisibility(View.VISIBLE);
			views.newMessageButton.setVisibility(View.GONE);
			views.deleteButton.setVisibility(View.INVISIBLE);
			break;

		case R.id.deleteMessageFinished:
			adapter.setDeleteMode(false);
			views.deleteDoneButton.setVisibility(View.GONE);
			views.newMessageButton.setVisibility(View.VISIBLE);
			views.deleteButton.setVisibility(View.VISIBLE);
			break;

		case R.id.createNewMessage:
			if (adapter.getCount() > 0) {
				views.newMessageButton.setVisibility(View.VISIBLE);
			} else {
				views.newMessageButton.setVisibility(View.INVISIBLE);
			}
			Intent intent = new Intent(this, MessageDetail.class);
			intent.putExtra("destination_number", "null");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt before each display, so invite (101) and top-up (102)
		// each appear once.
		menu.clear();
		menu.add(0, 101, Menu.NONE,
				getString(R.string.menu_invite)).setIcon(
				R.drawable.ic_menu_invite);
		menu.add(0, 102, Menu.NONE,
				getString(R.string.menu_topup)).setIcon(
				R.drawable.ic_menu_topup);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 101, Menu.NONE,
				getString(R.string.menu_invite)).setIcon(
				R.drawable.ic_menu_invite);
		menu.add(0, 102, Menu.NONE,
				getString(R.string.menu_topup)).setIcon(
				R.drawable.ic_menu_topup);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case 101:
			// Opens dialog 1002, which onCreateDialog builds.
			showDialog(1002);
			break;
		case 102:
			ContactActions.openTopUp(this);
			break;
		default:
			return true;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the superclass handler, so it does not finish this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id 1002 yields a dialog; this activity is passed both as context and as the
		// callback that receives the chosen mode.
		case 1002:
			dialog = DialogFactory.createInviteDialog(this, this);
			break;
		default:
			break;
		}
		return (dialog);
	}

	@Override
	final public void onInviteMode(int inviteMode) {
		Intent intent = new Intent(MessagesTab.this, InviteActivity.class);
		intent.putExtra("invite_mode", inviteMode);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the tab always exits delete mode and restores the buttons, applying the same
		// count rule to the new-message button.
		adapter.setDeleteMode(false);
		views.deleteDoneButton.setVisibility(View.GONE);
		if (adapter.getCount() > 0) {
			views.newMessageButton.setVisibility(View.VISIBLE);
		} else {
			views.newMessageButton.setVisibility(View.INVISIBLE);
		}
		views.deleteButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.setDeleteMode(false);
	}

}
