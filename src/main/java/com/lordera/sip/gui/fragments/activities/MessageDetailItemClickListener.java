/*
 * Handles taps in the message detail contact list. It takes the phone entry at the tapped position
 * and acts only if the content fragment is attached and can select that number. It then loads the
 * contact's info by normalized number and sets the title to the display name, or to the raw number
 * when there is no name. Finally it stores the number as the destination and refreshes the options
 * menu.
 */
package com.lordera.sip.gui.fragments.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lordera.sip.entity.PhoneP;

import unnamed.ValueChecks;

final class MessageDetailItemClickListener implements AdapterView.OnItemClickListener {
	
	final MessageDetail detail;

	MessageDetailItemClickListener(MessageDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		PhoneP contact = detail.contactAdapter.getPhone(position);
		if (contact != null && detail.contentFragment != null
				&& detail.contentFragment.isAdded() && detail.contentFragment.selectContactByNumber(contact.phoneNumber)) {				
			detail.contentFragment.loadContactInfo(contact.normalizedNumber);
			if(ValueChecks.hasText(contact.displayName))
				detail.getSupportActionBar().setTitle(contact.displayName);
			else
				detail.getSupportActionBar().setTitle(contact.phoneNumber);
			detail.destinationNumber = contact.phoneNumber;
			detail.invalidateOptionsMenu();
		}
	}

}
