/*
 * Posts call, message and registration notifications with the pre-Builder Notification constructor
 * and setLatestEventInfo. show() starts SyncService for a message-only sync, picks an icon from
 * the type and bumps the shared call or message counter. It then attaches a tap intent to
 * StartActivity and a dismissal broadcast to NotificationClearCount, which resets the counters.
 * showRegistrationStatus keeps a non-clearable ongoing entry under id 1. createContentView builds
 * a custom RemoteViews layout, and resolveTextStyle captures text color and size from a TextView
 * holding sampleText; the captured style is applied only on SDK 8.
 */
package com.lordera.sip.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.StartActivity;
import com.lordera.sip.service.SyncService;

import unnamed.SipPreferences;
import unnamed.ViewUtil;
import unnamed.SipUriParser;
import unnamed.ValueChecks;

public class LegacyNotification extends Notifier {
	
	/**
	 * sampleText is the text resolveTextStyle searches for; textColor and textSize hold the style
	 * it finds, with 11 as the size until then.
	 */
	private final String sampleText = "SOME_SAMPLE_TEXT";
	private boolean initialized = false;
	private Integer textColor = null;
	private float textSize = 11f;

	public LegacyNotification() {
	}
	
	@Override
	public final boolean show(Context ctx, String message, int type, String sipEndpoint){
		// Only the endpoint must have text here, so an empty message still posts; the result is
		// true either way.
		if(ValueChecks.hasText(sipEndpoint)){
			Uri presenceAddress = Uri.parse(sipEndpoint);
			
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(ctx);
			String numberFromUri = SipUriParser.extractNumber(sipEndpoint);
			
			// Notification Manager
			NotificationManager notMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// Sync message connections
			Intent tmp = new Intent(ctx, SyncService.class);
			// Each show() asks SyncService to sync messages only, for calls as well as messages,
			// before the notification is built.
			tmp.putExtra("sync_only_messages", true);
			ctx.startService(tmp);
			

			int icon = R.drawable.stat_notify_chat;
			if(ValueChecks.areEqual(type, 3))
				icon = R.drawable.stat_notify_missed_call;

			// Create Notification
			long when = System.currentTimeMillis();
			// This constructor sets the icon, the ticker text and the timestamp at once; the
			// title, text and tap target follow via setLatestEventInfo.
			Notification notification = new Notification(icon, message, when);

			// Content intent
			Intent intent = new Intent(ctx, StartActivity.class);
			intent.setData(presenceAddress);
			
			// The stored counter is pre-incremented and committed, e.g. 0 becomes 1, keeping the
			// shared count that NotificationClearCount resets in step; the value is not passed on
			// to this notification.
			if(ValueChecks.areEqual(type, 3)){
				int number = shared.getInt(Notifier.PREFS_NOTIFICATION_CALL_COUNT, 0);
				shared.edit().putInt(PREFS_NOTIFICATION_CALL_COUNT, ++number).commit();
				intent.setAction(ACTION_CALL_RECEIVED);
			}
			else {
				int number = shared.getInt(Notifier.PREFS_NOTIFICATION_MESSAGE_COUNT, 0);
				shared.edit().putInt(PREFS_NOTIFICATION_MESSAGE_COUNT, ++number).commit();
				intent.setAction(ACTION_MESSAGE_RECEIVED);
			}
			// FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with request code 0 and a
			// matching intent, so the tap reflects this sender and action.
			PendingIntent pendIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			notification.setLatestEventInfo(ctx, "lordera:", message, pendIntent);
			// Notification defaults, flags
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			// FLAG_AUTO_CANCEL removes the notification when tapped; sound, vibration and lights
			// were OR-ed into its defaults just before.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Delete intent
			Intent deleteIntent = new Intent(ctx, NotificationClearCount.class);
			deleteIntent.setAction("com.lordera.sip.utils.notification.deleteall");
			// Dismissal broadcasts the deleteall action to NotificationClearCount; request code 0
			// with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent.
			notification.deleteIntent = PendingIntent.getBroadcast(ctx, 0, deleteIntent , PendingIntent.FLAG_UPDATE_CURRENT);
			// Send notification
			notMgr.notify(type,notification);
		}
		return true;
	}
	
	/**
	 * Builds the registration entry: isAccountCreated() picks either the success icon with a
	 * resource title and the "+"-prefixed validated CLI, or the error icon with its ticker as
	 * text. Both branches open StartActivity in a new task.
	 */
	@Override
	public final void showRegistrationStatus(Context ctx){
		NotificationManager notMnanager;
		
		int icon = R.drawable.stat_notify_reg_ok;
		
		Notification notification;
		String ns = Context.NOTIFICATION_SERVICE;
		notMnanager = (NotificationManager) ctx.getSystemService(ns);
		
		long when = System.currentTimeMillis();
		PendingIntent pendintent;
		
		if(SipPreferences.isAccountCreated()){ // Registration OK
			String ticker = ctx.getResources().getString(R.string.service_ticker_registered_text);
			String title = ctx.getResources().getString(R.string.notification_text);
			notification = new Notification(R.drawable.stat_notify_reg_ok, ticker, when);
			// Intent to open app
			Intent intent = new Intent(ctx, StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pendintent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(ctx, title, "+"+SipPreferences.getValidatedCli(), pendintent);
			icon = R.drawable.stat_notify_reg_ok;
		} else { // Reg in progress/gone wrong
			String ticker = ctx.getResources().getString(R.string.service_ticker_not_registered_text);
			notification = new Notification(R.drawable.stat_notify_error, ticker, when);
			Intent intent = new Intent(ctx, StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pendintent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(ctx, "lordera", ticker, pendintent);
			icon = R.drawable.stat_notify_error;
		}
		// Assignment rather than OR replaces any flags set so far: the user cannot clear the
		// entry, it shows as ongoing, and when re-posted under id 1 while still shown it does not
		// alert again.
		notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
		notification.icon = icon;
		// The timestamp is refreshed to the posting time.
		notification.when = System.currentTimeMillis();
		notMnanager.notify(1, notification);
	}
	
	/**
	 * Fills R.layout.notification_registration_layout with the given icon (or R.drawable.icon when
	 * null), title, text and the current time formatted by ViewUtil.
	 */
	private RemoteViews createContentView(Context ctx, Bitmap icon, CharSequence titleText, CharSequence contentText){
		//inflate the context view.
		RemoteViews contentView = new RemoteViews(ctx.getApplicationContext().getPackageName(), R.layout.notification_registration_layout);

		// Set image
		if(icon == null){
			contentView.setImageViewResource(R.id.notificationIcon, R.drawable.icon);
		} else {
			contentView.setImageViewBitmap(R.id.notificationIcon, icon);
		}
		contentView.setTextViewText(R.id.notificationTitle, titleText);
		contentView.setTextViewText(R.id.notificationText, contentText);
		contentView.setTextViewText(R.id.notificationTime, ViewUtil.formatTime(System.currentTimeMillis()));
		// title style?
		if(Build.VERSION.SDK_INT == 8 ){
			try {
				contentView.setTextColor(R.id.notificationTitle, textColor);
				contentView.setFloat(R.id.notificationTitle, "setTextSize", textSize);
				contentView.setTextColor(R.id.notificationText, textColor);
				contentView.setFloat(R.id.notificationText, "setTextSize", textSize-4);
				contentView.setTextColor(R.id.notificationTime, textColor);
				contentView.setFloat(R.id.notificationTime, "setTextSize", textSize-4);
			} catch(Exception e){}
		}
		return contentView;
	}
	
	/**
	 * Searches child positions 0 to 49 of vg for a TextView whose text equals sampleText. It
	 * records that view's default color and its size divided by scaledDensity, e.g. 33 px at
	 * density 1.5 gives 22. Positions past the child count yield null, which matches neither
	 * instanceof test, so they are skipped.
	 */
	private boolean resolveTextStyle(ViewGroup vg, Context ctx) { 
		for (int i = 0; i < 50; i++) {
			try {
				if(vg.getChildAt(i) instanceof TextView){
					TextView target = (TextView) vg.getChildAt(i); 
					if(sampleText.equals(target.getText().toString())){
						textColor = target.getTextColors().getDefaultColor();
						textSize = target.getTextSize();
						//load the display metrics
						DisplayMetrics dm=new DisplayMetrics();
						WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
						wm.getDefaultDisplay().getMetrics(dm);
						//normalize the textSize using the density of the phone
						textSize/=dm.scaledDensity; 
						return true;
					}
				} else if (vg.getChildAt(i) instanceof ViewGroup) {
					// The first nested ViewGroup ends the loop: its result is returned whether or
					// not the sample was found inside it, so later siblings are not searched.
					return resolveTextStyle((ViewGroup) vg.getChildAt(i), ctx); 
				}
			} catch (Exception e) {
				// Any exception stores the fallback color and reports failure.
				textColor = android.R.color.black; // As fallback!
				return false;
			}   
		} 
		return false;
	}
	
}
