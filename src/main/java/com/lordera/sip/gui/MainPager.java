/*
 * Hosts the app's main screen: a three-tab ViewPager whose current tab decides which action-bar
 * items appear, plus start-up work driven by the launch intent's extras. onCreate applies the
 * theme, reads notification and call extras to pick the opening tab, initializes conversations and
 * starts syncing on a fresh start, and may show rating and Tapjoy dialogs. Their visibility flags
 * are carried across recreation through onSaveInstanceState, onRestoreInstanceState, onCancel and
 * onDismiss. Menu and dialog ids become switch labels through two lazily built static ordinal
 * tables. onPause stores the tab in shared preferences, and onResume reads preference flags to
 * finish the activity with a quit or restart result code.
 */
package com.lordera.sip.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.gui.fragments.activities.ContactDetail;
import com.lordera.sip.gui.widget.viewpager.FixedTabsView;
import com.lordera.sip.service.SyncGuiHandler;
import com.lordera.sip.service.SyncService;
import com.tapjoy.activity.TapjoyActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.SubMenu;
import unnamed.ConversationManager;
import unnamed.ActivityResultCode;
import unnamed.ActivityUtils;
import unnamed.ContactFilter;
import unnamed.ContactsFragment;
import unnamed.DialPadFragment;
import unnamed.DialogId;
import unnamed.MessagesFragment;
import unnamed.PagerListener;
import unnamed.ProgressDialog2;
import unnamed.RatingDialog;
import unnamed.RegisterDeviceTask;
import unnamed.ScreenId;
import unnamed.ScrollPositions;
import unnamed.SipPreferences;
import unnamed.TapjoyOfferDialog;
import unnamed.ThemeType;
import unnamed.UiEvent;
import unnamed.ValueChecks;

public class MainPager extends SherlockFragmentActivity implements
		DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
		com.actionbarsherlock.app.b, PagerListener {
	/**
	 * Default shared preferences of the application context; they hold the current tab, the
	 * contact filter, theme and exit flags used across the lifecycle methods.
	 */
	public SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	/**
	 * Read once in onCreate and then cleared in the stored preferences, so only the launch right
	 * after the flag was set sees it; onResume uses it to finish once the activity has been
	 * paused.
	 */
	boolean endAppAfterCall;

	private ScrollPositions settingsManager;
	/**
	 * Theme id returned when the theme was applied in onCreate; onResume compares it with the
	 * stored theme setting to detect a change and restart.
	 */
	private int themeAtStart;

	private FragmentManager fragmentManager;

	private MainPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private FixedTabsView tabsView;
	private TabChangeListener tabChangeListener;
	/**
	 * Selected pager page, 0 to 2; tab 1 adds contact actions, tab 2 a new-message action, and tab
	 * 0 the Tapjoy action and call-key dialing. Saved as "current_tab" in onPause.
	 */
	Integer currentTab = 0;

	ActionMode actionMode = null;
	/**
	 * Page or item position recorded before an action mode is started, for the ActionModeCallback
	 * created with this activity.
	 */
	int actionModePosition;

	MessagesFragment messagesFragment = null;
	ContactsFragment contactsFragment = null;
	DialPadFragment backKeyFragment = null;

	/**
	 * Set in onPause and never reset, so in onResume it means the activity has been paused at
	 * least once since creation.
	 */
	private boolean paused = false;
	private boolean incomingCall;
	AlertDialog incomingCallDialog;
	private AlertDialog incomingCallFailureDialog;

	private boolean restarted = false;

	private boolean showRatingDialogOnRestart = false;

	String missedCallNumber;
	String notificationMessage;
	private Contact notificationContact;
	boolean notificationButton;

	Handler handler = new MainHandler(this);

	/**
	 * True while the Tapjoy offer dialog should be visible; saved as "showTapjoyDialog" so
	 * onCreate can show it again after recreation.
	 */
	private boolean tapjoyDialogShown = false;
	private AlertDialog tapjoyDialog = null;

	/**
	 * Same role as tapjoyDialogShown for the rating dialog, saved as
	 * "showRatingDialogOrientation".
	 */
	private boolean ratingDialogShown = false;
	private AlertDialog ratingDialog = null;
	/**
	 * Cached lookup tables, built on first use, that map an enum ordinal to the case label used in
	 * onOptionsItemSelected and onCreateDialog.
	 */
	private static int[] menuItemOrdinals;
	private static int[] dialogItemOrdinals;
	private static final String logTag = "MainPagerActivity";

	@Override
	public boolean onCreateOptionsMenu(Menu ap) {
		// Shared menu items come first; the tab-specific items below are added on top of them.
		ActivityUtils.addMenuItems(ap, this);
		if (currentTab == 2) {

			ap.add(0, ScreenId.NEW_MESSSAGE.ordinal(), 0,
					getString(R.string.ab_action_message)).setIcon(
					R.drawable.ab_email).setShowAsAction(2);
		}
		if (currentTab == 1) {
			ap.add(0, ScreenId.CREATE_CONTACT.ordinal(), 0,
					getString(R.string.ab_action_contact)).setIcon(
					R.drawable.ab_add_person).setShowAsAction(2);
			// Group 111 holds the contact filter choices; setGroupCheckable with exclusive true
			// makes them behave as radio items, so one checked entry at a time.
			SubMenu subMenu = ap.addSubMenu(111, ScreenId.SHOW_CONTACTS_DROPDOWN.ordinal(),
					0, getString(R.string.ab_action_contact_list));
			subMenu.add(111, ScreenId.SHOW_ALL_CONTACTS.ordinal(), 0,
					getString(R.string.ab_submenu_all_contacts));
			subMenu.add(111, ScreenId.SHOW_FREE_CONTACTS.ordinal(), 0,
					getString(R.string.ab_submenu_free_contacts));
			subMenu.add(111, ScreenId.SHOW_FAVORITES_CONTACTS.ordinal(), 0,
					getString(R.string.tab_favorites));
			subMenu.setGroupCheckable(111, true, true);
			// The stored "contact_list_id" is used directly as the position inside this submenu.
			// With no stored value it is 0, checking the first entry (all contacts).
			subMenu.getItem(preferences.getInt("contact_list_id", 0)).setChecked(true);
			MenuItem item = subMenu.getItem();
			item.setIcon(R.drawable.ab_sort);
			item.setShowAsAction(2);
		}
		if (currentTab == 0) {
			ap.add(0, ScreenId.TAPJOY.ordinal(), 0, getString(R.string.tapjoy))
					.setIcon(R.drawable.ab_tapjoy).setShowAsAction(2);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi) {
		// The item id is turned back into a ScreenId and then into a case label through the
		// ordinal table; ids without a table entry map to 0 and fall to the default branch.
		ScreenId id = ScreenId.fromCode(mi.getItemId());
		switch (getMenuItemOrdinalMap()[id.ordinal()]) {
		// Cases 13 to 17 store the chosen ContactFilter ordinal and refresh the list. For example,
		// tapping SHOW_ALL_CONTACTS gives label 13, stores CONTACTS_ALL.ordinal() and then
		// refreshes the contact list.
		case 13:
			mi.setChecked(true);
			preferences.edit().putInt("contact_list_id", ContactFilter.CONTACTS_ALL.ordinal())
					.commit();
			ConversationManager.refreshContactList();
			break;
		case 14:
			mi.setChecked(true);
			preferences.edit().putInt("contact_list_id", ContactFilter.CONTACTS_FORFREE.ordinal())
					.commit();
			ConversationManager.refreshContactList();
			break;
		case 15:
			mi.setChecked(true);
			preferences.edit().putInt("contact_list_id", ContactFilter.CONTACTS_100FREE.ordinal())
					.commit();
			ConversationManager.refreshContactList();
			break;
		case 16:
			mi.setChecked(true);
			preferences.edit().putInt("contact_list_id", ContactFilter.CONTACTS_FREE.ordinal())
					.commit();
			ConversationManager.refreshContactList();
			break;
		case 17:
			mi.setChecked(true);
			preferences.edit().putInt("contact_list_id", ContactFilter.CONTACTS_FAVORITES.ordinal())
					.commit();
			ConversationManager.refreshContactList();
			break;
		// Setting TAPJOY_SHOWN before leaving makes the next onResume request the credit balance
		// and then clear the flag.
		case 32:
			preferences.edit().putBoolean("TAPJOY_SHOWN", true).commit();
			startActivity(new Intent(this, TapjoyActivity.class));
			break;
		default:
			ActivityUtils.handleMenuItem(mi, this);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme must be applied before super.onCreate and setContentView so the inflated views
		// use it; the returned id is kept for the theme check in onResume.
		themeAtStart = ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpager);
		SipPreferences.load((Context) this);

		preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

		preferencesEditor = preferences.edit();
		settingsManager = ScrollPositions.getInstance();
		settingsManager.init(preferences);
		// The flag is read and then immediately written back as false, so it affects only this
		// launch.
		endAppAfterCall = preferences.getBoolean("end_app_after_call", false);
		preferencesEditor.putBoolean("end_app_after_call", false).commit();

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				incomingCall = extras.getBoolean("incoming_call", false);
				restarted = extras.getBoolean("extra_restarted", false);
				showRatingDialogOnRestart = extras.getBoolean(
						"extra_show_rating_dialog", false);
				notificationContact = extras
						.getParcelable("extra_notification_contact");
				missedCallNumber = extras
						.getString("extra_notification_missed_call");
				notificationMessage = extras
						.getString("extra_notification_message");
				notificationButton = extras.getBoolean(
						"extra_notification_button", false);

				// A contact passed from a notification opens its detail screen straight away, on
				// top of this activity.
				if (notificationContact != null) {
					Intent notificationIntent = new Intent(this,
							ContactDetail.class);
					notificationIntent.putExtra("user_object",
							notificationContact);
					startActivity(notificationIntent);
				}

				// On an incoming call a dialog is shown at once and a background thread is started
				// with this activity as its argument.
				if (incomingCall) {
					showDialog(DialogId.DIALOG_INCOMING_CALL.ordinal());
					IncomingCallThread incomingCallThread = new IncomingCallThread(
							this);
					incomingCallThread.start();
				}
			}
		}

		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new MainPagerAdapter(this, fragmentManager);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(3);
		viewPager.setPageMarginDrawable(new ColorDrawable(0xff9faba9));

		tabsView = (FixedTabsView) findViewById(R.id.tab_mainpager);
		tabChangeListener = new TabChangeListener(this);
		tabsView.setTabFactory(tabChangeListener);
		tabsView.setViewPager(viewPager);
		tabsView.setHandler(handler);
		// Tab priority: a missed-call number opens tab 0, otherwise a notification contact opens
		// tab 1, otherwise a notification message opens tab 2; only with none of them is the last
		// saved tab restored.
		if (ValueChecks.hasText(missedCallNumber)) {
			currentTab = 0;
		} else if (notificationContact != null) {
			currentTab = 1;
		} else if (ValueChecks.hasText(notificationMessage)) {
			currentTab = 2;
		} else {
			currentTab = preferences.getInt("current_tab", 0);
		}
		viewPager.setCurrentItem(currentTab);

		// A restarted activity, for example one recreated after a theme change, only
		// re-initializes conversations and does not register the device or start syncing again.
		if (restarted) {
			ConversationManager.initialize(this);
		}

		// Device registration and the full sync (messages and more, since sync_only_messages is
		// false) run only on a fresh, non-restarted start, not after a configuration change.
		if (savedInstanceState == null && !restarted) {
			ConversationManager.initialize(this);
			new RegisterDeviceTask(this, handler).execute();
			SyncGuiHandler.getInstance().setActivity(this);
			Intent syncService = new Intent(this, SyncService.class);
			syncService.putExtra("sync_only_messages", false);
			startService(syncService);
		}

		try {
			// Dialog flags saved before recreation decide whether the dialogs are shown again
			// below.
			if (savedInstanceState != null) {
				tapjoyDialogShown = savedInstanceState.getBoolean("showTapjoyDialog");
				ratingDialogShown = savedInstanceState.getBoolean("showRatingDialogOrientation");
			}
			// The rating dialog appears on a fresh start that asked for it through the restart
			// extra, or again when it was visible before recreation.
			if ((savedInstanceState == null && showRatingDialogOnRestart)
					|| ratingDialogShown) {
				RatingDialog ratingDialog = new RatingDialog(this);
				this.ratingDialog = ratingDialog.build();
				this.ratingDialog.setOnCancelListener(this);
				this.ratingDialog.setOnDismissListener(this);
				ratingDialogShown = true;
				this.ratingDialog.show();
			}
			// Because && binds tighter than ||, this reads (!incomingCall && not yet shown in
			// preferences) || tapjoyDialogShown: the offer appears once per install unless a call
			// is incoming, and again after recreation while it was open.
			if (!incomingCall
					&& !preferences.getBoolean("prefs_tapjoy_dialog_shown", false)
					|| tapjoyDialogShown) {
				TapjoyOfferDialog tapjoyDialog = new TapjoyOfferDialog(this,
						handler);
				this.tapjoyDialog = tapjoyDialog.build();
				this.tapjoyDialog.setOnCancelListener(this);
				this.tapjoyDialog.setOnDismissListener(this);
				tapjoyDialogShown = true;
				// Recording the dialog as shown in preferences is what keeps the first branch of
				// the condition from opening it again on later launches.
				preferences.edit().putBoolean("prefs_tapjoy_dialog_shown", true)
						.commit();
				this.tapjoyDialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the added fragments and the dialog flags so they survive recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only fragments currently added to the manager can be stored through putFragment, hence
		// the isAdded checks; each goes into its own nested bundle under a fixed key.
		if (messagesFragment != null && messagesFragment.isAdded()) {
			Bundle messageBundle = new Bundle();
			fragmentManager
					.putFragment(messageBundle, "bMessages", messagesFragment);
			outState.putBundle("bMessages", messageBundle);
		}
		if (contactsFragment != null && contactsFragment.isAdded()) {
			Bundle contactsState = new Bundle();
			fragmentManager
					.putFragment(contactsState, "bContacts", contactsFragment);
			outState.putBundle("bContacts", contactsState);
		}
		// These flags are read back in onCreate and again in onRestoreInstanceState.
		outState.putBoolean("showTapjoyDialog", tapjoyDialogShown);
		outState.putBoolean("showRatingDialogOrientation", ratingDialogShown);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Restores the fragments and dialog flags stored in
	 * {@link #onSaveInstanceState(Bundle)}.
	 *
	 * @param savedInstanceState
	 *            saved state
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing nested bundle means the fragment was not added at save time, and its field is
		// then left as it is.
		Bundle contactsState = savedInstanceState.getBundle("bContacts");
		Bundle messageState = savedInstanceState.getBundle("bMessages");
		tapjoyDialogShown = savedInstanceState.getBoolean("showTapjoyDialog");
		ratingDialogShown = savedInstanceState.getBoolean("showRatingDialogOrientation");
		if (messageState != null) {
			messagesFragment = (MessagesFragment) fragmentManager.getFragment(
					messageState, "bMessages");
		}
		if (contactsState != null) {
			contactsFragment = (ContactsFragment) fragmentManager.getFragment(
					contactsState, "bContacts");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The numeric id is mapped back to a DialogId and then to a case label; any id without
		// label 1 or 2 gets a cancelable progress dialog with an empty message.
		DialogId dialogId = DialogId.fromCode(id);
		Dialog dialog = null;
		switch (getDialogItemOrdinalMap()[dialogId.ordinal()]) {
		case 1:
			// The created dialog is also kept in a field so onPause can check whether it is
			// showing.
			incomingCallDialog = new AlertDialog.Builder(this).setTitle(
					getString(R.string.dialog_incoming_call_title)).setMessage(
					getString(R.string.dialog_incoming_call_text)).create();
			dialog = incomingCallDialog;
			break;
		case 2:
			incomingCallFailureDialog = new AlertDialog.Builder(this).setTitle(
					getString(R.string.dialog_incoming_call_failure_title))
					.setMessage(
							getString(R.string.dialog_incoming_call_failure_text))
					.setNeutralButton("OK", null).create();
			dialog = incomingCallFailureDialog;
			break;
		default:
			ProgressDialog2 progressDialog2 = ProgressDialog2.create(this, "");
			dialog = progressDialog2;
			dialog.setCancelable(true);
			break;

		}
		return dialog;
	}

	/**
	 * Builds, on first call, an array indexed by ScreenId ordinal whose values are the case labels
	 * of onOptionsItemSelected, then caches it. Each entry sits in its own try so a constant that
	 * raises NoSuchFieldError at run time only leaves that slot at 0, which routes to the default
	 * branch.
	 */
	private static int[] getMenuItemOrdinalMap() {
		int[] mapOfiItemValues = menuItemOrdinals;
		if (mapOfiItemValues == null) {
			mapOfiItemValues = new int[ScreenId.values().length];
			try {
				mapOfiItemValues[ScreenId.ADD_ATTACHMENT.ordinal()] = 23;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.ADD_SMILEY.ordinal()] = 22;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.ALIAS_CLI.ordinal()] = 10;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.BACK_BUTTON.ordinal()] = 21;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.CALLLIST.ordinal()] = 7;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.CREATE_CONTACT.ordinal()] = 20;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.DELETE_ALL_LOGS.ordinal()] = 12;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.DEV_SETTINGS.ordinal()] = 6;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.EDIT_CONTACT.ordinal()] = 25;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.EDIT_FAVORITE.ordinal()] = 30;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.EXCEPTION.ordinal()] = 34;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.HELP.ordinal()] = 9;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.INTRODUCTION.ordinal()] = 1;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.INVITE_FRIENDS.ordinal()] = 11;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.INVOICE.ordinal()] = 4;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.NEW_MESSSAGE.ordinal()] = 19;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.PACKAGES.ordinal()] = 3;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.REDEEM_CODE.ordinal()] = 8;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SAVE_CONTACT.ordinal()] = 24;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SEARCH.ordinal()] = 31;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SETTINGS.ordinal()] = 5;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_100FREE_CONTACTS.ordinal()] = 15;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_ALL_CONTACTS.ordinal()] = 13;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_CONTACTS_DROPDOWN.ordinal()] = 18;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_FAVORITES_CONTACTS.ordinal()] = 17;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_FORFREE_CONTACTS.ordinal()] = 14;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_FREE_CONTACTS.ordinal()] = 16;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_LOG_ALL.ordinal()] = 27;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_LOG_CALLS.ordinal()] = 29;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_LOG_DROPDOWN.ordinal()] = 26;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.SHOW_LOG_MESSAGES.ordinal()] = 28;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.TAPJOY.ordinal()] = 32;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.TAPJOY_MENU.ordinal()] = 33;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[ScreenId.TOPUP.ordinal()] = 2;
			} catch (java.lang.NoSuchFieldError e) {
			}
			// The array is published only after every slot has been filled, so later calls reuse
			// it without rebuilding.
			menuItemOrdinals = mapOfiItemValues;
		}
		return mapOfiItemValues;
	}

	/**
	 * Same scheme as getMenuItemOrdinalMap for DialogId; onCreateDialog only handles labels 1 and
	 * 2 specially, so DELETE_CONTACT, EDIT_CONTACT, SORT_CONTACTS, LOADING and EXCEPTION all fall
	 * to its default branch.
	 */
	private static int[] getDialogItemOrdinalMap() {
		int[] mapOfiItemValues = dialogItemOrdinals;
		if (mapOfiItemValues == null) {
			mapOfiItemValues = new int[DialogId.values().length];
			try {
				mapOfiItemValues[DialogId.DELETE_CONTACT.ordinal()] = 4;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[DialogId.DIALOG_INCOMING_CALL.ordinal()] = 1;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[DialogId.DIALOG_INCOMING_CALL_FAILURE
						.ordinal()] = 2;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[DialogId.EDIT_CONTACT.ordinal()] = 3;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[DialogId.EXCEPTION.ordinal()] = 7;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[DialogId.LOADING.ordinal()] = 6;
			} catch (java.lang.NoSuchFieldError e) {
			}
			try {
				mapOfiItemValues[DialogId.SORT_CONTACTS.ordinal()] = 5;
			} catch (java.lang.NoSuchFieldError e) {
			}
			dialogItemOrdinals = mapOfiItemValues;
		}
		return mapOfiItemValues;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware call key dials from the fragment only on tab 0 and only while that fragment
		// is attached; in every other case the key goes to the default handling.
		if (currentTab == 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_CALL:
				if (backKeyFragment != null && backKeyFragment.isAdded()) {
					backKeyFragment.dial();
					return true;
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Performs the same adapter, tab view and tab selection setup as onCreate, with the same tab
	 * priority.
	 */
	private void initViewPager() {
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new MainPagerAdapter(this, fragmentManager);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(3);
		viewPager.setPageMarginDrawable(new ColorDrawable(0xff9faba9));

		tabsView = (FixedTabsView) findViewById(R.id.tab_mainpager);
		tabChangeListener = new TabChangeListener(this);
		tabsView.setTabFactory(tabChangeListener);
		tabsView.setViewPager(viewPager);
		tabsView.setHandler(handler);
		if (ValueChecks.hasText(missedCallNumber)) {
			currentTab = 0;
		} else if (notificationContact != null) {
			currentTab = 1;
		} else if (ValueChecks.hasText(notificationMessage)) {
			currentTab = 2;
		} else {
			currentTab = preferences.getInt("current_tab", 0);
		}
		viewPager.setCurrentItem(currentTab);

	}

	/**
	 * Runs the same start-up sequence as the fresh-start branch of onCreate: conversation setup,
	 * device registration, handing this activity to the sync GUI handler, then a full sync.
	 */
	private void startSyncService() {
		ConversationManager.initialize(this);
		new RegisterDeviceTask(this, handler).execute();
		SyncGuiHandler.getInstance().setActivity(this);
		Intent syncService = new Intent(this, SyncService.class);
		syncService.putExtra("sync_only_messages", false);
		startService(syncService);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The exit request has priority: when it is set, the activity finishes with FINISH_APP and
		// the later checks are skipped.
		boolean killApp = preferences.getBoolean("prefs_exit_app", false);
		int currentTheme = preferences.getInt("prefs_theme_settings",
				ThemeType.THEME_CLASSIC.ordinal());

		if (killApp) {
			setResult(ActivityResultCode.FINISH_APP.ordinal());
			finish();
		} else {
			boolean requestBalance = preferences.getBoolean("TAPJOY_SHOWN",
					false);
			if (requestBalance) {
				// After returning from Tapjoy, the credit request is posted with a 2000 ms delay
				// and the flag is cleared so it fires once per visit.
				handler.sendMessageDelayed(handler
						.obtainMessage(UiEvent.GET_CREDIT_INFO.ordinal()), 2000);
				preferences.edit().putBoolean("TAPJOY_SHOWN", false).commit();
			}

			// A theme changed while away returns RESTART to the caller and releases conversations
			// before finishing, since the theme can only be applied in onCreate.
			if (themeAtStart != currentTheme) {
				setResult(ActivityResultCode.RESTART.ordinal());
				ConversationManager.releaseAll();
				finish();
			} else {
				// The balance, when present, is shown as the action bar subtitle with a euro sign.
				if (ValueChecks.isPresent(SipPreferences.getBalance())) {
					getSupportActionBar().setSubtitle(
							"Credit: " + SipPreferences.getBalance() + "\u20ac");
				}
				// With end_app_after_call set at launch, the first resume after a pause (for
				// example after a call screen) ends the app.
				if (endAppAfterCall && paused) {
					setResult(ActivityResultCode.FINISH_APP.ordinal());
					finish();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The tab is saved on every pause so the next launch without notification extras reopens
		// it.
		preferencesEditor.putInt("current_tab", currentTab).commit();
		if (incomingCallDialog != null && incomingCallDialog.isShowing()) {
			// Removing rather than dismissing the incoming call dialogs keeps them from being
			// restored automatically when the activity comes back.
			removeDialog(DialogId.DIALOG_INCOMING_CALL.ordinal());
		}
		if (incomingCallFailureDialog != null
				&& incomingCallFailureDialog.isShowing()) {
			removeDialog(DialogId.DIALOG_INCOMING_CALL_FAILURE.ordinal());
		}
		paused = true;
	}

	@Override
	public void onBackPressed() {
		// Back never navigates within the tabs; it always finishes with FINISH_APP.
		setResult(ActivityResultCode.FINISH_APP.ordinal());
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Showing dialogs are cancelled so they do not stay attached to a destroyed window, and
		// their flags are set to true.
		if (ratingDialog != null && ratingDialog.isShowing()) {
			ratingDialog.cancel();
			ratingDialogShown = true;
		}
		if (tapjoyDialog != null && tapjoyDialog.isShowing()) {
			tapjoyDialog.cancel();
			tapjoyDialogShown = true;
		}
	}

	@Override
	public final boolean a() {
		return false;
	}

	@Override
	public final void onPageChanged(int page) {
		// Each page change records the position and starts a new action mode with a fresh
		// callback.
		actionModePosition = page;
		actionMode = startActionMode(new ActionModeCallback(this, (byte) 0));
	}

	@Override
	public final void onCancel2() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public final void onItemChanged(int position) {
		// Any running action mode is finished before a new one starts for the chosen position.
		onCancel2();
		actionModePosition = position;
		actionMode = startActionMode(new ActionModeCallback(this, (byte) 0));

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The dialog is matched by the simple name of its runtime class, ignoring case; a dialog
		// matching neither name leaves both flags untouched.
		if (ValueChecks.equalsIgnoreCase(dialog.getClass().getSimpleName(),
		TapjoyOfferDialog.class.getSimpleName())) {
			tapjoyDialogShown = false;
		} else if (ValueChecks.equalsIgnoreCase(dialog.getClass()
				.getSimpleName(), RatingDialog.class.getSimpleName())) {
			ratingDialogShown = false;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Same matching as onDismiss, so cancelling or dismissing either dialog clears its flag
		// and it is not reopened after recreation.
		if (ValueChecks.equalsIgnoreCase(dialog.getClass().getSimpleName(),
		TapjoyOfferDialog.class.getSimpleName())) {
			tapjoyDialogShown = false;
		} else if (ValueChecks.equalsIgnoreCase(dialog.getClass()
				.getSimpleName(), RatingDialog.class.getSimpleName())) {
			ratingDialogShown = false;
		}
	}
}
