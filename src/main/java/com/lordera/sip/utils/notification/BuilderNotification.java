/*
 * Posts call, message and registration-status notifications through Notification.Builder. show()
 * finds the sender's contact photo, falling back to the app icon. It then bumps a per-kind counter
 * kept in default SharedPreferences and wires two intents: a tap intent to StartActivity and a
 * dismissal broadcast to NotificationClearCount, which zeroes both counters. Each post uses the
 * type as its notification id, so a newer event of the same type replaces the older one while
 * setNumber shows the running total.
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

public class BuilderNotification extends Notifier {

	@Override
	@SuppressLint("NewApi")
	public final boolean show(Context ctx, String message, int type, String sipEndpoint) {
		if(ValueChecks.hasText(sipEndpoint) && ValueChecks.hasText(message)){
			Uri presenceAddress = Uri.parse(sipEndpoint);
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(ctx);
			// The number taken from the SIP URI is the key for the contact lookup; a result of -1
			// means no matching contact, so no photo is fetched.
			String address = SipUriParser.extractNumber(sipEndpoint);
			// Look up contact
			int contactId = ContactLookup.findContactId(ctx, address);
			Bitmap contactIcon = null;
			if(contactId != -1){
				ContactManager pContacts = new ContactManager(ctx);
				contactIcon = pContacts.getContactPhoto(contactId);
			}
			// Covers both an unknown contact and a contact without a photo, so the scaling step
			// below has a bitmap to work from.
			if(contactIcon == null){
				contactIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon);
			}
			NotificationManager notMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

			// Content intent
			Intent intent = new Intent(ctx, StartActivity.class);
			// The sender URI as data tells StartActivity whom the tap refers to; with
			// FLAG_CANCEL_CURRENT below, an earlier PendingIntent with request code 0 and a
			// matching intent is cancelled and replaced, so the tap carries this sender and
			// action.
			intent.setData(presenceAddress);
			
			int number = 0;

			// Type 3 is handled as a missed call with the call counter and call action; every
			// other type counts as a message.
			if(ValueChecks.areEqual(type, 3)){
				number = shared.getInt(Notifier.PREFS_NOTIFICATION_CALL_COUNT, 0);
				// The stored count is pre-incremented before being saved and shown, so a stored 0
				// yields 1, and after two undismissed calls the third shows 3.
				shared.edit().putInt(PREFS_NOTIFICATION_CALL_COUNT, ++number).commit();
				intent.setAction(ACTION_CALL_RECEIVED);
			}
			else {
				number = shared.getInt(Notifier.PREFS_NOTIFICATION_MESSAGE_COUNT, 0);
				shared.edit().putInt(PREFS_NOTIFICATION_MESSAGE_COUNT, ++number).commit();
				intent.setAction(ACTION_MESSAGE_RECEIVED);
			}
			
			// PendingIntent
			PendingIntent pendIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			// Delete Intent
			Intent deleteIntent = new Intent(ctx, NotificationClearCount.class);
			// NotificationClearCount receives this action when the user clears the notification.
			deleteIntent.setAction("com.lordera.sip.utils.notification.deleteall");
			
			// Create Notification
			Notification.Builder noteBuilder;
			noteBuilder = new Notification.Builder(ctx);
			
			// Re-scale image
			Bitmap bitImage = Bitmap.createScaledBitmap(contactIcon, ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width)+20, ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height)+20, false);

			noteBuilder.setContentIntent(pendIntent);
			// bitImage is the contact photo scaled, without filtering, to the platform large-icon
			// size plus 20 px each way; for a 64 px dimension the bitmap is 84 by 84.
			noteBuilder.setLargeIcon(bitImage);
			if(ValueChecks.areEqual(type, 3))
				noteBuilder.setSmallIcon(R.drawable.stat_notify_missed_call);
			else
				noteBuilder.setSmallIcon(R.drawable.stat_notify_chat);
			noteBuilder.setTicker(message);
			noteBuilder.setAutoCancel(true);
			noteBuilder.setContentTitle("lordera:");
			noteBuilder.setContentText(message);
			// The incremented count from above becomes the notification's number.
			noteBuilder.setNumber(number);
			// Request code 0 with the same action matches the previous delete intent, which is
			// kept, so every shown notification still resets the counters when dismissed.
			PendingIntent deletePIntent = PendingIntent.getBroadcast(ctx, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			noteBuilder.setDeleteIntent(deletePIntent);

			// Build with sound, vibration and lights
			noteBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
			// Send
			notMgr.notify(type,noteBuilder.getNotification());
		}
		return true;
	}

	/**
	 * Replaces the entry under id 1 with the current registration state.
	 * SipPreferences.isAccountCreated() chooses between a success entry, whose text is the
	 * validated CLI prefixed with "+", and an error entry whose ticker doubles as its text.
	 * Auto-cancel is off, so tapping it to open StartActivity leaves it in place.
	 */
	@Override
	@SuppressLint("NewApi")
	public final void showRegistrationStatus(Context context) {
		NotificationManager notMnanager;
		notMnanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendintent;

		Intent intent = new Intent(context, StartActivity.class);
		pendintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		Notification.Builder noteBuilder;
		noteBuilder = new Notification.Builder(context);
		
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
		// getNotification() turns the builder into the Notification; reusing id 1 on every call
		// updates the status entry in place.
		notMnanager.notify(1, noteBuilder.getNotification());
	}

}
