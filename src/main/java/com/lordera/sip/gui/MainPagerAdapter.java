/*
 * Feeds the main ViewPager a fixed set of three fragments. getItem builds a new page with the
 * pager's pending notification data. instantiateItem runs for both new and restored fragments and
 * writes each one back into the pager's fields, so the activity keeps pointing at the live
 * instance.
 */
package com.lordera.sip.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import unnamed.ContactsFragment;
import unnamed.DialPadFragment;
import unnamed.MessagesFragment;

/**
 * The main screen's three pages: 0 dial pad, 1 contacts, 2 messages.
 */
final class MainPagerAdapter extends FragmentPagerAdapter {
	final MainPager pager;

	MainPagerAdapter(MainPager pager, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.pager = pager;
	}

	@Override
	public final int getCount() {
		// Must match the three names in TabChangeListener, which indexes its array by position.
		return 3;
	}

	/**
	 * Called only for a page the fragment manager does not hold yet; a notification's number is
	 * handed to the new page.
	 */
	@Override
	public final Fragment getItem(int position) {
		switch (position) {
		case 0:
			DialPadFragment dialPad = new DialPadFragment();
			dialPad.setPendingCall(pager.missedCallNumber, pager.notificationButton);
			return dialPad;
		case 1:
			return new ContactsFragment();
		// Any position other than 0 or 1 yields the messages page.
		default:
			MessagesFragment messages = new MessagesFragment();
			messages.setExternalNumber(pager.notificationMessage, pager.notificationButton);
			return messages;
		}
	}

	/**
	 * Keeps the pager's fields on the page fragments, also on those the fragment manager restored
	 * after recreation.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);
		// Matching by type rather than position works because each page has its own fragment
		// class.
		if (fragment instanceof DialPadFragment) {
			pager.backKeyFragment = (DialPadFragment) fragment;
		} else if (fragment instanceof ContactsFragment) {
			pager.contactsFragment = (ContactsFragment) fragment;
		} else if (fragment instanceof MessagesFragment) {
			pager.messagesFragment = (MessagesFragment) fragment;
		}
		return fragment;
	}
}
