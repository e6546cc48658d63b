/*
 * Posts expandable notifications for incoming calls or messages, adding Call and Message action
 * buttons that open StartActivity with the sender's URI. show() looks up the sender's contact
 * photo, bumps the call or message counter in default SharedPreferences, and attaches a dismissal
 * broadcast to NotificationClearCount, which resets both counters. The result is wrapped in
 * Notification.InboxStyle and posted under the type as its id. showRegistrationStatus keeps a
 * single status entry under id 1.
 */
package com.lordera.sip.utils.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lordera.sip.R;
import com.lordera.sip.StartActivity;

import unnamed.SipPreferences;
import unnamed.ContactManager;
import unnamed.ContactLookup;
import unnamed.SipUriParser;
import unnamed.ValueChecks;

public class InboxNotification extends Notifier {

	@Override
	public final boolean show(Context context, String notificationMessage, int type, String sipEndpoint) {
		// Nothing is posted unless both the endpoint and the message pass ValueChecks.hasText; the
		// method returns true regardless.
		if(ValueChecks.hasText(sipEndpoint) && ValueChecks.hasText(notificationMessage)){
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
			// Content Uri
			Uri presenceAddress  = Uri.parse(sipEndpoint);
			// Contact image as notification icon
			String address = SipUriParser.extractNumber(sipEndpoint);
			int contactId = ContactLookup.findContactId(context, address);
			Bitmap contactIcon = null;
			// Any non-negative contact id triggers a photo lookup; a missing contact or missing
			// photo falls back to R.drawable.icon below.
			if(contactId >= 0){
				ContactManager pContacts = new ContactManager(context);
				contactIcon = pContacts.getContactPhoto(contactId);
			}
			if(contactIcon == null){
				contactIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
			}
			// Notification manager
			NotificationManager notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Delete intent
			Intent deleteIntent = new Intent(context, NotificationClearCount.class);
			deleteIntent.setAction("com.lordera.sip.utils.notification.deleteall");
			
			int icon = R.drawable.stat_notify_chat;
			int number = 0;
			Intent openIntent = new Intent(context, StartActivity.class);
			// Type 3 selects the missed-call icon, call counter and call action; any other type is
			// handled as a message. The counter is pre-incremented, so a stored 4 becomes 5, which
			// is saved and then shown via setNumber.
			if(ValueChecks.areEqual(type, 3)){
				icon = R.drawable.stat_notify_missed_call;
				number = shared.getInt(Notifier.PREFS_NOTIFICATION_CALL_COUNT, 0);
				shared.edit().putInt(PREFS_NOTIFICATION_CALL_COUNT, ++number).commit();
				openIntent.setAction(ACTION_CALL_RECEIVED);
			}
			else {
				icon = R.drawable.stat_notify_chat;
				number = shared.getInt(Notifier.PREFS_NOTIFICATION_MESSAGE_COUNT, 0);
				shared.edit().putInt(PREFS_NOTIFICATION_MESSAGE_COUNT, ++number).commit();
				openIntent.setAction(ACTION_MESSAGE_RECEIVED);
			}
			// The sender URI is set as data on all three activity intents so StartActivity can
			// tell whom each tap or button refers to.
			openIntent.setData(presenceAddress);
			// Start activity intent
			PendingIntent startPendIntent = PendingIntent.getActivity(context, 1, openIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			// Call Intent
			Intent callIntent = new Intent(context, StartActivity.class);
			// The tap intent uses request code 1 with FLAG_CANCEL_CURRENT, so an earlier matching
			// PendingIntent is cancelled and this one's action and data apply. The call button
			// shares request code 1, but its different action keeps it a separate PendingIntent.
			callIntent.setData(presenceAddress);
			callIntent.setAction(ACTION_CALL_BUTTON);
			PendingIntent callPendIntent = PendingIntent.getActivity(context, 1, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Message Intent
			Intent messageIntent = new Intent(context, StartActivity.class);
			messageIntent.setData(presenceAddress);
			// The message button uses request code 2; with FLAG_UPDATE_CURRENT an existing
			// PendingIntent for the same action and data is kept and only its extras are replaced.
			messageIntent.setAction(ACTION_MESSAGE_BUTTON);
			PendingIntent messagePendIntent = PendingIntent.getActivity(context, 2, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			
			// Create Notification
			Notification.InboxStyle inboxStyle = null;
			Notification.Builder noteBuilder = null;
			
			// Re-scale image
			Bitmap bitImage = Bitmap.createScaledBitmap(contactIcon, context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width), context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height), false);
			
			// The large icon is the contact photo scaled to exactly the platform's large-icon
			// dimensions. The dismissal PendingIntent uses request code 0 and the deleteall
			// action, like the one the other notifiers create, so any dismissal resets both
			// counters.
			noteBuilder = new Notification.Builder(context).setContentIntent(startPendIntent)
					.setSmallIcon(icon)
					.setLargeIcon(bitImage)
					.setContentTitle("lordera:")
					.setContentText(notificationMessage)
					.setNumber(number)
					.setTicker(notificationMessage)
					.setAutoCancel(true)
					.addAction(R.drawable.ab_call, context.getResources().getString(R.string.notification_call_button), callPendIntent)
					.addAction(R.drawable.ab_email, context.getResources().getString(R.string.notification_message_button), messagePendIntent)
					.setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT))
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
			// The style holds a single line with the current message, so the expanded view shows
			// only this event; build() on the style produces the notification that is posted.
			inboxStyle = new Notification.InboxStyle(noteBuilder).addLine(notificationMessage);
			
			// Send
			notMgr.notify(type, inboxStyle.build());
		}
		return true;
	}

	/**
	 * Posts or updates the status entry under id 1. isAccountCreated() chooses between a success
	 * entry, titled from resources with "+" and the validated CLI as text, and an error entry
	 * whose ticker also serves as its text. It is not auto-cancelled, so tapping it opens
	 * StartActivity and leaves it shown.
	 */
	@Override
	@SuppressLint("NewApi")
	public final void showRegistrationStatus(Context context) {
		NotificationManager notMnanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendintent;

		Intent openIntent = new Intent(context, StartActivity.class);
		pendintent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_CANCEL_CURRENT);


		Notification.Builder noteBuilder = new Notification.Builder(context);
		if(SipPreferences.isAccountCreated()){ // Registered OK
			String ticker = context.getResources().getString(R.string.service_ticker_registered_text);
			String title = context.getResources().getString(R.string.notification_text);
			noteBuilder.setContentIntent(pendintent)
			.setSmallIcon(R.drawable.stat_notify_reg_ok)
			.setTicker(ticker)
			.setAutoCancel(false)
			.setContentTitle(title)
			.setContentText("+"+SipPreferences.getValidatedCli());
		} else { // Reg in progress/gone wrong
			String ticker = context.getResources().getString(R.string.service_ticker_not_registered_text);
			noteBuilder.setContentIntent(pendintent)
			.setSmallIcon(R.drawable.stat_notify_error)
			.setTicker(ticker)
			.setAutoCancel(false)
			.setContentTitle("lordera")
			.setContentText(ticker);
		}
		// The style is given no lines; it wraps the builder so build() can be called on it.
		Notification.InboxStyle inboxStyle = new Notification.InboxStyle(noteBuilder);
		notMnanager.notify(1, inboxStyle.build());
	}

}
