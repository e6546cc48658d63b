/*
 * Turns a list of Contact objects into a sync payload. The constructor filters the contacts
 * through isValidContact and converts each one that passes to a ContactEntry whose details are its
 * phone numbers; it stores the delete IDs and the sync-type flag as given. getContactJSON and
 * getDeleteJSON render those two lists as org.json arrays, and shouldSync reports whether either
 * list holds anything. No method changes state after construction, but the delete-ID list is the
 * caller's own list, kept by reference.
 */
package com.lordera.sip.entity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ValueChecks;

public final class ContactSyncRequest {
	private final ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
	private final boolean syncType;
	private final ArrayList<Integer> deleteIds;

	/**
	 * Each contact that passes becomes one entry: contact id as ab type, its display name, and one
	 * "phone" detail per phone. Example: id 7 with numbers "111" and "222" gives one entry with
	 * two details.
	 */
	public ContactSyncRequest(final ArrayList<Contact> contacts,
			final ArrayList<Integer> deleteIDs, final boolean syncType) {
		super();
		this.syncType = syncType;
		this.deleteIds = deleteIDs;

		if (!ValueChecks.isEmpty(contacts)) {
			// Any exception ends the conversion silently, and entries already added stay in the
			// list.
			try {
				for (final Contact contact : contacts) {
					if (isValidContact(contact)) {
						final ContactEntry contactEntry = new ContactEntry();
						contactEntry.abType = contact.id;
						contactEntry.displayName = contact.displayName;
						contactEntry.detail = new ArrayList<ContactDetail2>();

						for (final PhoneP phone : contact.phones) {
							final ContactDetail2 detail = new ContactDetail2();
							detail.abType = "phone";
							detail.value = phone.phoneNumber;

							contactEntry.detail.add(detail);
						}

						this.contacts.add(contactEntry);
					}
				}
			} catch (final Exception e) {
			}
		}
	}

	public final boolean getSyncType() {
		return this.syncType;
	}

	public final JSONArray getDeleteJSON() {
		final JSONArray result = new JSONArray();

		// With no IDs to add, the result is an empty array, never null.
		if (ValueChecks.hasItems(this.deleteIds)) {
			for (final Integer id : deleteIds)
				result.put(id);

			if (result.length() > 0)
				return result;
		}

		return result;
	}

	/**
	 * Builds one object per entry with keys ab_id, display_name and detail, where each detail has
	 * only ab_type and value; normalized and display type are not sent. An exception stops the
	 * loop and returns the entries built so far.
	 */
	public final JSONArray getContactJSON() {
		final JSONArray result = new JSONArray();

		try {
			for (final ContactEntry contact : this.contacts) {
				// Skips null entries and entries that have no details.
				if (contact == null || !ValueChecks.hasItems(contact.detail))
					continue;

				final JSONObject entry = new JSONObject();
				final JSONArray detailsArray = new JSONArray();

				entry.put("ab_id", contact.abType);
				entry.put("display_name", contact.displayName);

				for (final ContactDetail2 detail : contact.detail) {
					final JSONObject jsonDetail = new JSONObject();
					jsonDetail.put("ab_type", detail.abType);
					jsonDetail.put("value", detail.value);

					detailsArray.put(jsonDetail);
				}

				entry.put("detail", detailsArray);
				result.put(entry);
			}
		} catch (final Exception e) {
		}

		return result;
	}

	public final boolean shouldSync() {
		return ValueChecks.hasItems(this.contacts)
				|| ValueChecks.hasItems(this.deleteIds);
	}

	/**
	 * A contact passes only with a present id, a non-blank display name, a non-empty phone list
	 * and a non-blank number on every phone. Example: numbers "111", "", "222" fail on the second
	 * phone, and the contact is dropped.
	 */
	private boolean isValidContact(final Contact contact) {
		boolean result = false;

		if (contact != null) {
			if (ValueChecks.isAbsent(contact.id))
				result = false;
			else if (ValueChecks.isBlank(contact.displayName))
				result = false;
			else if (ValueChecks.isEmpty(contact.phones))
				result = false;
			else {
				// every phone of the contact needs a number
				boolean failure = false;

				final Iterator<PhoneP> iterator = contact.phones.iterator();

				while (!failure && iterator.hasNext()) {
					final PhoneP phone = iterator.next();

					failure = ValueChecks.isBlank(phone.phoneNumber);
				}

				result = !failure;
			}
		}

		return result;
	}
}
