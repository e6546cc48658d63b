/*
 * Builds and handles the contextual action bar started by a long press in the main pager.
 * onCreateActionMode always adds delete and adds show-contact only on the messages tab.
 * onActionItemClicked reads the pager's currentTab and actionModePosition to act on the contacts
 * or messages adapter. onDestroyActionMode clears both fragments' selection and sets
 * pager.actionMode back to null.
 */
package com.lordera.sip.gui;

import android.content.Intent;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.gui.fragments.activities.ContactDetail;

import unnamed.ContactDeleteDialog;
import unnamed.ConversationManager;

/**
 * The action mode of a long-pressed row on the main screen (position in actionModePosition): a
 * contact can be deleted; a conversation can be deleted or its contact opened.
 */
final class ActionModeCallback implements ActionMode.Callback {
	private static final int DELETE = 0;
	private static final int SHOW_CONTACT = 1;
	final MainPager pager;

	ActionModeCallback(MainPager pager, byte unused) {
		this.pager = pager;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Tab 2 is the messages page in MainPagerAdapter; the contacts tab gets only the delete
		// item.
		if (pager.currentTab == 2) {
			menu.add(0, SHOW_CONTACT, 0, pager.getString(R.string.edit_message_contact))
					.setIcon(R.drawable.ab_person).setShowAsAction(2);
		}
		menu.add(0, DELETE, 0, pager.getString(R.string.ab_action_delete_log))
				.setIcon(R.drawable.ab_discard).setShowAsAction(2);
		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the action mode that the menu did not change after creation.
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		int position = pager.actionModePosition;
		// On the contacts tab any item opens the delete dialog, because DELETE is the only item
		// added there.
		if (pager.currentTab == 1 && ConversationManager.getContactAdapter() != null) {
			Contact contact = ConversationManager.getContactAdapter().getContact(position);
			// header rows carry no phones
			if (contact != null && contact.phones != null) {
				// The pager's handler is the one whose CONTACT_DELETE_OK case refreshes the
				// contact list.
				new ContactDeleteDialog(pager).build(contact, pager.handler).show();
			}
		} else if (pager.currentTab == 2 && ConversationManager.getMessageAdapter() != null) {
			if (item.getItemId() == DELETE) {
				ConversationManager.getMessageAdapter().deleteConversation(position);
			} else {
				Contact contact = ConversationManager.getMessageAdapter().getContact(position);
				if (contact != null) {
					Intent intent = new Intent(pager, ContactDetail.class);
					intent.putExtra("user_object", contact);
					pager.startActivity(intent);
				}
			}
		}
		// Every click ends the mode, whichever branch ran, and ending it leads to
		// onDestroyActionMode.
		mode.finish();
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		// The fragments move their selection only after this has run.
		if (pager.contactsFragment != null) {
			pager.contactsFragment.clearSelection();
		}
		if (pager.messagesFragment != null) {
			pager.messagesFragment.clearSelection();
		}
		pager.actionMode = null;
	}
}
