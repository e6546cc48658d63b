/*
 * Drives a single conversation screen. It reads a destination number and a threaded flag from the
 * launching intent and decides whether to show a fixed recipient header or an editable recipient
 * field. It then loads that number's history into the shared conversation adapter held by
 * ContactListManager. On send, it resolves or formats the typed recipient and hands sender id,
 * number, text, attachment path and encoded file name to SendMessageTask. Gallery or camera
 * results fill attachmentPath until the next send. Tapping a message with an attachment opens a
 * full-size image overlay that locks the input controls until Back is pressed.
 */
package com.lordera.sip.gui.messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sip.entity.contact.Contact;

import java.io.File;
import java.util.ArrayList;

import unnamed.CameraChecker;
import unnamed.LoadConversationTask;
import unnamed.ContactListManager;
import unnamed.NumberFormatter;
import unnamed.RecipientAdapter;
import unnamed.AttachmentHelper;
import unnamed.ContactActions;
import unnamed.ContactStore;
import unnamed.Attachment;
import unnamed.SyncHelper;
import unnamed.ContactIndex;
import unnamed.MessageDetailViews;
import unnamed.PhoneNumber;
import unnamed.SendMessageTask;
import unnamed.AccountBalance;
import unnamed.ConversationAdapter;

/**
 * Serves as its own text watcher for the SMS length counter, click listener for the attach, send
 * and to-contacts buttons, and item click listener for opening attached images.
 */
public class MessageDetail extends ListActivity
		implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
	
	private static final String logTag = "MessageDetail";
	private MessageDetailViews views;
	private ConversationAdapter adapter;
	private View toContactsView;
	private SharedPreferences preferences;
	private Boolean flag;

	private String destinationNumber;
	private AlertDialog chooserDialog;
	/**
	 * Number used for loading and sending; copied from the intent when the recipient is already
	 * known, or parsed from the recipient field on send.
	 */
	private String pendingNumber = null;
	/**
	 * Set only by resolveContact and null while the recipient is a raw number; the send branch
	 * reads the recipient field only while this is null and the conversation is not threaded.
	 */
	private com.lordera.sip.entity.contact.Contact contact = null;
	private String contactName = "";
	private Boolean isContact = false;
	private Boolean isThreaded = false;
	private CameraChecker cameraChecker;
	private Boolean hasCamera = false;
	/**
	 * Image to send with the next message; cleared after a send, after a rejected or cancelled
	 * pick, and carried across recreation under "FilePath".
	 */
	String attachmentPath = null;
	/**
	 * Request codes that onActivityResult compares to tell a gallery pick from a camera capture.
	 */
	private final int requestGallery = 0;
	private final int requestCamera = 1;
	AttachmentHelper fileHelper = new AttachmentHelper();
	/**
	 * Full-size path of the last tapped attachment, saved so the overlay can be rebuilt after
	 * recreation.
	 */
	private String imagePath = null;
	private int[] smsLength = null;
	// warnings for number of sms parts
	private int warnedParts = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_detail);
		attachmentPath = null;
		views = new MessageDetailViews(this);
		toContactsView = findViewById(R.id.tvToContacts);
		toContactsView.setOnClickListener(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext());
		cameraChecker = new CameraChecker(this);
		// Decides whether the attachment chooser offers a camera entry.
		hasCamera = cameraChecker.hasCamera("has_camera");
		Intent intent = this.getIntent();
		// A path handed over through a configuration change; onRestoreInstanceState runs later and
		// replaces it with the bundled "FilePath" value when a bundle exists.
		if (getLastNonConfigurationInstance() != null) {
			attachmentPath = (String) getLastNonConfigurationInstance();
		}
		if (intent != null && intent.getExtras() != null) {
			destinationNumber = intent.getExtras().getString(
					"destination_number");
			isThreaded = intent.getExtras().getBoolean(
					"message_threaded", false);
			// The messages tab passes the literal string "null" for a new message, so that text or
			// an empty string leaves destinationNumber null and clears the shared adapter so no
			// earlier conversation stays visible.
			if (!destinationNumber.toLowerCase().trim().equals("null")
					&& !destinationNumber.equals("")
					&& destinationNumber.length() > 0) {
				isContact = resolveContact(destinationNumber);
			} else {
				destinationNumber = null;
				ContactListManager.getConversationAdapter().clearMessages();
				ContactListManager.getConversationAdapter()
						.notifyDataSetChanged();
			}
			// A resolved contact or a threaded conversation gets the fixed recipient header; a
			// number that matched no contact is prefilled in the editable field; no number at all
			// gives an empty field with the keyboard shown.
			if (isContact || isThreaded) {
				pendingNumber = destinationNumber;
				showContactState(isThreaded);
			} else {
				if (destinationNumber != null) {
					showNumberEntry();
				} else {
					showFreeEntry();
				}
			}
			views.smsCounter.setText(AccountBalance.getBalanceText() + "");
			SyncHelper.bindViews(this, views.sendAttachButton,
					views.cameraButton, views.galleryButton,
					views.recipientInput);

			getListView().setOnItemClickListener(this);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			views.messageInput.addTextChangedListener(this);
		} else {
			// Without extras there is no conversation to show, so the activity closes.
			Toast.makeText(this, "No item position", Toast.LENGTH_SHORT).show();
			finish();
		}
		adapter = ContactListManager.getConversationAdapter();
		setListAdapter(adapter);
		// Loads history for whichever number was established, preferring pendingNumber; for a
		// fresh message both are null and nothing is loaded.
		if (pendingNumber != null) {
			new LoadConversationTask(adapter, pendingNumber).execute();
		} else if (destinationNumber != null) {
			new LoadConversationTask(adapter, destinationNumber).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		boolean showFullImage = savedInstanceState.getBoolean("showFullImage");
		attachmentPath = savedInstanceState.getString("FilePath");
		imagePath = savedInstanceState.getString("imagePath");
		// showFullImage acts only while the overlay is GONE, so after recreation it decodes the
		// bitmap again from the restored imagePath.
		if (showFullImage) {
			showFullImage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Redraws the shared conversation list and, for a resolved contact, repaints the recipient
	 * header so changes made while another screen was on top appear.
	 */
	private void refreshList() {
		ContactListManager.getConversationAdapter().notifyDataSetChanged();
		if (isContact) {
			showContactView();
		}
	}

	private void reloadAdapter() {
		adapter = ContactListManager.getConversationAdapter();
		setListAdapter(adapter);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The overlay counts as open whenever imageLayout is anything but GONE;
		// onRestoreInstanceState reads these three keys back.
		savedInstanceState.putBoolean("showFullImage",
				!(views.imageLayout.getVisibility() == View.GONE));
		savedInstanceState.putString("FilePath", this.attachmentPath);
		savedInstanceState.putString("imagePath", this.imagePath);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Gallery is always the first entry and camera, when present, the second, so
	 * AttachmentChooserListener receives index 0 for gallery and 1 for camera.
	 */
	private void showAttachmentChooser() {
		ArrayList<String> items = new ArrayList<String>();
		items.add(getString(R.string.messages_box_gallery));
		if (hasCamera)
			items.add(getString(R.string.messages_box_camera));
		final String[] options = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			options[i] = items.get(i);
		}
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setIcon(R.drawable.icon);
		b.setTitle(getString(R.string.messages_box_choose));
		b.setItems(options, new AttachmentChooserListener(this));
		chooserDialog = b.show();
	}

	/**
	 * Returns true and fills contact, contactName and pendingNumber only on a match, also writing
	 * the number back into the intent's "destination_number" extra; on false those fields keep
	 * their previous values.
	 */
	private Boolean resolveContact(String number) {
		com.lordera.sip.entity.contact.Contact c;
		// This number skips the lookup and gets its contact from initServiceContact instead.
		if (number.equals("+2000")) {
			contact = new com.lordera.sip.entity.contact.Contact();
			contact.initServiceContact();
			contactName = contact.getDisplayName();
			this.getIntent().putExtra("destination_number", number);
			pendingNumber = number;
			return true;
		} else {
			try {
				// The number map gives a key into the contact store; any exception along that
				// chain counts as no match.
				c = (Contact) ContactStore.getInstance().getContacts().get(ContactIndex.getInstance().getNumberMap().get(number));
			} catch (Exception e) {
				return false;
			}
			if (c != null) {
				contact = c;
				contactName = contact.getDisplayName();
				this.getIntent().putExtra("destination_number",
						number);
				pendingNumber = number;
				return true;
			}
			return false;
		}
	}

	/**
	 * Hides the recipient field, shows the conversation and focuses the message box.
	 */
	private void showContactState(Boolean isThreaded) {
		views.recipientLayout.setVisibility(View.GONE);
		views.contentLayout.setVisibility(View.VISIBLE);
		views.messageInput.requestFocus();
		// Since this is only reached with isContact or isThreaded set, the test is true exactly
		// when a contact was resolved; otherwise contact is null and the bare number is shown.
		if (!isThreaded || isContact) {
			contactName = contact.getDisplayName();
			views.recipientText.setText(contactName);
			if (SyncHelper.isRegistered(contact)) {
				views.contactIcon.setVisibility(View.VISIBLE);
				views.numberView.setVisibility(View.GONE);
			} else {
				views.contactIcon.setVisibility(View.GONE);
				views.numberView.setVisibility(View.VISIBLE);
			}
		} else {
			views.recipientText.setText(pendingNumber);
		}
	}

	/**
	 * Used when the intent carried a number that matched no contact, so the user can send to it as
	 * is or edit it.
	 */
	private void showNumberEntry() {
		views.recipientLayout.setVisibility(View.VISIBLE);
		views.recipientInput.setText(destinationNumber);
		views.messageInput.requestFocus();
		setRecipientAdapter();
	}

	private void showFreeEntry() {
		views.recipientLayout.setVisibility(View.VISIBLE);
		views.recipientLayout.requestFocus();
		ContactActions.showKeyboard(this, views.messageInput);
		setRecipientAdapter();
	}

	private void setRecipientAdapter() {
		views.recipientInput.setAdapter(new RecipientAdapter(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btAttachmentnew:
			showAttachmentChooser();
			break;

		// Empties the recipient field and lets its suggestion dropdown size to its content again
		// after onActivityResult collapsed it to zero.
		case R.id.tvToContacts:
			views.recipientInput.setText("");
			views.recipientInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			break;

		case R.id.btAttachment:
			showAttachmentChooser();
			break;

		case R.id.btSend:
			String message = "";
			if (views.messageInput.length() > 0) {
				message = views.messageInput.getText().toString();
			}
			String senderId = AccountBalance.getSenderId();
			// The recipient field is parsed only while no contact is resolved and the conversation
			// is not threaded; otherwise pendingNumber is already set.
			if (contact == null && !isThreaded) {
				String inputNumber = views.recipientInput.getText().toString();
				// Check if we got a name
				int pos = inputNumber.indexOf("\t");
				// Text before the first tab is the number, text after it the name; "555 01\tWork"
				// gives pendingNumber "555 01" and contactName "Work".
				if (pos == -1) {
					pendingNumber = inputNumber.trim();
					contactName = "";
				} else {
					pendingNumber = inputNumber.substring(0, pos).trim();
					contactName = inputNumber.substring(pos + 1,
							inputNumber.length()).trim();
				}
				// A typed number that matches a contact takes the contact's display name over any
				// name after the tab.
				isContact = resolveContact(pendingNumber);
				if (isContact) {
					contactName = contact.getDisplayName();
				}
				if (!isContact) {
					// An unknown number loses its separators, so "555-01" becomes "55501", then is
					// formatted with the account's country code; an empty result leaves onClick
					// without sending.
					pendingNumber = PhoneNumberUtils.stripSeparators(pendingNumber);
					if (TextUtils.isEmpty(pendingNumber)
							|| pendingNumber.equals("")
							|| pendingNumber == null) {
						break;
					}
					PhoneNumber number = new PhoneNumber();
					number.setOriginalNumber(pendingNumber);
					number.setFormatedNumber(pendingNumber);
					NumberFormatter.format(this, number,
							AccountBalance.getCountryCode());
					pendingNumber = number.getFormatedNumber();
				}
				// The header switches to the resolved name or number before the message goes out,
				// hiding the recipient field.
				showContactView();
			}
			// Sending needs a recipient number, a sender id from AccountBalance, and either
			// non-empty text or an attachment.
			if (!TextUtils.isEmpty(pendingNumber) && !pendingNumber.equals("")
					&& pendingNumber != null
					&& !TextUtils.isEmpty(senderId) && !senderId.equals("")
					&& senderId != null
					// At least a message or an attachment
					&& (!message.equals("") && message != null && !TextUtils
							.isEmpty(message)
							|| attachmentPath != null)) {
				// The encoded file name is taken only when a file is attached; SendMessageTask
				// gets its five values in the order sender id, number, text, path, file name.
				Attachment attachment = new Attachment(attachmentPath);
				String fileName = null;

				if (attachmentPath != null) {
					fileName = attachment.getEncodedName();
				}
				views.messageInput.setText("");
				new SendMessageTask(this, views)
						.execute(new String[] { senderId, pendingNumber,
						message, attachmentPath, fileName });
				// Cleared after handing off so the next message does not carry the same image.
				attachmentPath = null;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the display name, falling back to pendingNumber when contactName is empty; the
	 * registered icon or number view is switched only when a contact object exists.
	 */
	private void showContactView() {
		views.recipientLayout.setVisibility(View.GONE);
		views.contentLayout.setVisibility(View.VISIBLE);
		if (contactName.length() > 0) {
			views.recipientText.setText(contactName);
		} else {
			views.recipientText.setText(pendingNumber);
		}
		if (contact != null) {
			if (SyncHelper.isRegistered(contact)) {
				views.contactIcon.setVisibility(View.VISIBLE);
				views.numberView.setVisibility(View.GONE);
			} else {
				views.contactIcon.setVisibility(View.GONE);
				views.numberView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Enter in the recipient field moves focus to the message box instead of being handled
		// further.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& views.recipientInput.hasFocus()) {
			views.messageInput.requestFocus();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& views.imageLayout.getVisibility() == View.VISIBLE) {
			views.imageLayout.setVisibility(View.GONE);
			views.fullImageView.setVisibility(View.GONE);
			views.galleryButton.setEnabled(true);
			views.cameraButton.setEnabled(true);
			views.sendAttachButton.setEnabled(true);
			views.messageInput.setEnabled(true);
			views.messageInput
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			views.messageInput.setMaxLines(3);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes turn the returned content URI into a file path through the MediaStore
		// DATA column; without a URI, an earlier path survives only if AttachmentHelper.isValid
		// accepts it.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == requestGallery) {
				if (data != null && data.getData() != null) {
					String[] projection = { Images.Media.DATA };
					Cursor cursor = managedQuery(data.getData(), projection,
							null, null, null);
					// A null cursor or missing column gives -1, leaving attachmentPath unchanged.
					int column_index = cursor == null ? -1 : cursor
							.getColumnIndex(Images.Media.DATA);
					if (column_index >= 0 && cursor.moveToFirst()) {
						attachmentPath = cursor.getString(column_index);
					}
				} else if (!AttachmentHelper.isValid(attachmentPath)) {
					attachmentPath = null;
				}
			}
			if (requestCode == requestCamera) {
				if (data != null && data.getData() != null) {
					String[] projection = { Images.Media.DATA };
					Cursor cursor = managedQuery(data.getData(), projection, null,
							null, null);
					int column_index = cursor == null ? -1 : cursor
							.getColumnIndex(Images.Media.DATA);
					if (column_index >= 0 && cursor.moveToFirst()) {
						attachmentPath = cursor.getString(column_index);
					}
				} else if (!AttachmentHelper.isValid(attachmentPath)) {
					attachmentPath = null;
				}
			}
			CharSequence text = getText(R.string.messages_attach_success);
			CharSequence noSuccess = getText(R.string.messages_attach_no_success);

			int duration = Toast.LENGTH_SHORT;
			String debug = ("FilePath: " + attachmentPath);
			// Collapses the recipient suggestion dropdown to zero height; the to-contacts button
			// restores it.
			views.recipientInput.setDropDownHeight(0);
			// Any OK result ends with a file check: an existing supported file is kept with a
			// success toast, while an unsupported file or a missing path is dropped with its own
			// toast.
			if (attachmentPath != null && new File(attachmentPath).exists()) {
				Attachment attachment = new Attachment(attachmentPath);
				boolean supported = attachment.isSupported();
				if (supported) {
					Toast toast = Toast.makeText(getApplicationContext(), text,
							duration);
					toast.show();
				} else {
					text = getText(R.string.messages_not_supported);
					Toast toast = Toast.makeText(getApplicationContext(), text,
							duration);
					toast.show();
					attachmentPath = null;
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						noSuccess, duration);
				toast.show();
				attachmentPath = null;
			}
		} else if (requestCode == requestGallery || requestCode == requestCamera) {
			attachmentPath = null;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing into an empty field at position 0 shows the counter; removing text from position
		// 0 with nothing inserted, as setText("") after a send does, hides it.
		if (start == 0 && before == 0) {
			views.charCounter.setVisibility(View.VISIBLE);
		}
		if (start == 0 && count == 0) {
			views.charCounter.setVisibility(View.GONE);
		} else {
			// calculateLength returns the number of SMS parts in index 0 and the code units used
			// in index 1, which the counter shows.
			smsLength = SmsMessage.calculateLength(s, true);
			views.charCounter.setText(smsLength[1] + "");
			// Warns only when the part count exceeds warnedParts and the change replaced exactly
			// one character; warnedParts then rises by one, so reaching 2 parts warns once and
			// sets it to 2.
			if (smsLength[0] > 0 && smsLength[0] > warnedParts
					&& before == 1) {
				warnedParts++;
				int messages = smsLength[0];
				CharSequence msg = getText(R.string.messages_to_long1) + " "
						+ messages + " "
						+ getText(R.string.messages_to_long2);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows whose message carries an attachment react.
		if (adapter.getItem(position).getAttachment() != null) {
			imagePath = adapter.getItem(position).getAttachment()
					.getFullsizeImagePath();
			showFullImage();
		}
	}

	/**
	 * Does nothing without a chosen image or while the overlay is already visible; otherwise
	 * decodes the bitmap through AttachmentHelper, shows it, and disables the attach, camera and
	 * gallery buttons and the text input until Back in onKeyUp.
	 */
	private void showFullImage() {
		if (imagePath != null
				&& views.imageLayout.getVisibility() == View.GONE) {
			Bitmap scaleImage = AttachmentHelper.decodeBitmap(imagePath);
			views.fullImageView.setImageBitmap(scaleImage);
			views.imageLayout.setVisibility(View.VISIBLE);
			views.fullImageView.setVisibility(View.VISIBLE);
			views.galleryButton.setEnabled(false);
			views.cameraButton.setEnabled(false);
			views.sendAttachButton.setEnabled(false);
			views.messageInput.setEnabled(false);
			views.messageInput.setInputType(InputType.TYPE_NULL);
		}
	}
}
