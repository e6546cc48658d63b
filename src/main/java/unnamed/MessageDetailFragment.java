package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.PhoneP;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.gui.fragments.activities.MessageDetail;

import java.util.List;
import java.util.Locale;

/**
 * Shows one conversation as a list, with the message input row as the list footer; it tracks SMS
 * segment counts while typing and handles the smiley, attachment, location and send buttons.
 */
public final class MessageDetailFragment extends SherlockListFragment implements TextWatcher, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "MessageDetail";
    ChatInputViews messageViews;
    PhotoGridViews attachmentPanel;
    Attachment imageAttachment;
    Attachment geoAttachment;
    boolean geoAttached;
    String destinationNumber;
    private MessageDetailAdapter messageAdapter;
    Context appContext;
    ImageLoader repository;
    MessageDetail activity;
    MessageRowViews inputViews;
    private SmsMessage2 pendingMessage;
    public Contact contact;
    private PhoneP matchedPhone;
    private boolean contactMatched;
    private int[] segmentCounts;
    private int lengthWarningCount;
    private LocationHelper locationTracker;
    public ListView listView;
    SmileyParser smileyParser;
    String[] smileyTexts;
    private int geoIconResId;
    public Handler handler;

    public MessageDetailFragment() {
        imageAttachment = null;
        geoAttachment = null;
        geoAttached = false;
        destinationNumber = null;
        contact = null;
        matchedPhone = null;
        contactMatched = false;
        segmentCounts = null;
        // Starting at 1 means a single-segment message never triggers the length warning.
        lengthWarningCount = 1;
        locationTracker = null;
        listView = null;
        smileyParser = null;
        smileyTexts = null;
        geoIconResId = 0;
        // Created in the constructor so it exists before onActivityCreated hands it to the adapter
        // and to the tasks.
        handler = new MessageHandler(this);
    }

    /**
     * Stores the number under the key that onCreate and getDestinationNumber read back.
     */
    private static MessageDetailFragment newInstance(String destNum) {
        MessageDetailFragment newFragment = new MessageDetailFragment();
        Bundle args = new Bundle();
        args.putString("destination_number", destNum);
        newFragment.setArguments(args);

        return newFragment;
    }

    private String getDestinationNumber() {
        // Requires arguments set through newInstance; getArguments() is null otherwise.
        return getArguments().getString("destination_number");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.actionbarsherlock.app.SherlockListFragment#onCreate(android.os.Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*get image loader with singleton pattern*/
        repository = ImageLoaderSingleton.getInstance().getImageLoader();
        /*get the super activity and application context*/
        activity = (MessageDetail) getActivity();
        /*application context*/
        appContext = activity.getApplicationContext();
        /*get the arguments from the extras*/
        Bundle extras = getArguments();
        if (extras != null) {
            /*get the destination number*/
            destinationNumber = extras.getString("destination_number");
            /*keep the keyboard hidden when the view opens*/
            activity.getWindow().setSoftInputMode(3);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.actionbarsherlock.app.SherlockListFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*get the layout view (inflate)*/
        View view = inflater.inflate(R.layout.activity_message_detail, container, false);
        /*get the views of the chat input*/
        messageViews = new ChatInputViews(view, this);
        /*prepare the views of the chat input*/
        ViewUtil.setClickListeners(this, messageViews.smileyButton, messageViews.attachmentButton, messageViews.geoButton,
                messageViews.sendButton);
        /*get an instance of smileyParser*/
        smileyParser = new SmileyParser(appContext);
        /*get the string array of smiley texts (semantics)*/
        smileyTexts = getResources().getStringArray(R.array.new_smiley_texts);
        /*set the icon size of the smileys*/
        smileyParser.updateIconSize(19, activity.getWindowManager());
        return view;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.actionbarsherlock.app.SherlockListFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is shared through ConversationManager and cleared first so rows from an
        // earlier conversation do not show in this one.
        if (ConversationManager.getCallLogAdapter() != null) {
            /*clear the shared adapter*/
            ConversationManager.getCallLogAdapter().clear();
            /*reuse the shared adapter*/
            messageAdapter = ConversationManager.getCallLogAdapter();
            /*set the image loader with caching*/
            messageAdapter.setImageLoader(repository);
            /*set the listener to convert smileys*/
            messageAdapter.setListener(smileyParser);
            /*set the handler*/
            messageAdapter.setHandler(handler);
            /*get the superior listView*/
            listView = getListView();
            /*inflate the message_detail_text footer (the message input)*/
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The footer holds the message input row; it is added to the list before setAdapter is
            // called.
            RelativeLayout footerLayout = (RelativeLayout) inflater.inflate(R.layout.message_detail_text, null);
            /*get its views*/
            inputViews = new MessageRowViews(footerLayout);
            /*listen to changes on messageText*/
            inputViews.messageText.addTextChangedListener(this);
            /*listen to clicks on llInfo*/
            inputViews.infoLayout.setOnClickListener(this);
            /*listen to long clicks on ivPicture*/
            inputViews.picture.setOnLongClickListener(this);
            /*attach the inflated view to the bottom of the listView*/
            listView.addFooterView(footerLayout);
            /*get the theme styled attributes*/
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.icon_send_position});
            /*and get the position icon (geolocation) id (index 0 is R.attr.icon_send_position)*/
            geoIconResId = a.getResourceId(0, R.drawable.geo_location_gray);
            /*set the adapter of the superior listView (get by getListView())*/
            listView.setAdapter(messageAdapter);
            /*and some optimizations*/
            listView.setScrollingCacheEnabled(false);
            listView.setDrawingCacheEnabled(true);
            listView.setSmoothScrollbarEnabled(false);            
            /*tile the background*/
            ActivityUtils.tileBackground(listView);
            /*track geolocation*/
            if (AppSettings.geoEnabled) {
                locationTracker = new LocationHelper(appContext);
            }
            else {
                messageViews.geoButton.setEnabled(false);
            }
            // A known contact sets contactMatched here, so sending uses the contact's stored phone
            // number.
            if (ValueChecks.hasText(destinationNumber)) {
                selectContactByNumber(destinationNumber);
                /*load the conversation from the destination number*/
                loadContactInfo(destinationNumber);
            }
            else {
                ViewUtil.showSoftInput2(appContext, inputViews.messageText);                
            }
            // Paired with the false broadcast in onDestroy, so listeners can tell whether a
            // conversation view is showing.
            sendMessageViewBroadcast(true);
        }
        else {
            // Without the shared adapter there is nothing to display, so the activity is closed.
            activity.finish();
        }
    }

    /**
     * sends a broadcast to the everyone that the message view is currently displayed
     * @param opened True if the message view is displayed, false otherwise
     */
    private void sendMessageViewBroadcast(boolean opened) {
        Intent intent = new Intent();
        intent.setAction("messageview");
        intent.putExtra("extra_message_view", opened);
        activity.sendBroadcast(intent);
    }

    /**
     * load the content of a conversation
     * @param destinationNumber the number that must match in the received messages
     */
    public final void loadContactInfo(String destinationNumber) {
        LoadConversationTask task = new LoadConversationTask(appContext, handler, destinationNumber);
        task.execute();
    }

    /**
     * clear the message text and such
     */
    void clearInput() {
        // Resets the field, the length display and both attachments, so nothing from the previous
        // message is carried into the next one.
        InputMethodManager mInputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(inputViews.messageText.getWindowToken(), 0);
        inputViews.messageText.setText("");
        inputViews.textLength.setText("" + 0);
        inputViews.picture.setVisibility(View.GONE);
        geoAttached = false;
        imageAttachment = null;
        geoAttachment = null;
    }

    /**
     * find a contact with the given number (uses a ContactRepository)
     * @param number A number of a contact (phone or mobile)
     * @return True if a contact with the given number was found, false otherwise
     */
    public final boolean selectContactByNumber(String number) {
        // Fields change only when both a contact and one of its phones match; on any miss the
        // previous selection, including contactMatched, stays as it was.
        if (ValueChecks.hasText(number)) {
            ContactRepository c = ContactRepository.getInstance();
            Contact db = c.findContactByNumber(number);
            if (db != null) {
                PhoneP pmatch = db.matchPhoneByNumber(number);
                if (pmatch != null) {
                    destinationNumber = number;
                    matchedPhone = pmatch;
                    this.contact = db;
                    contactMatched = true;
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.actionbarsherlock.app.SherlockListFragment#onResume()
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.actionbarsherlock.app.SherlockListFragment#onPause()
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Location updates are stopped while paused, but geoAttached is left as it was.
        if (locationTracker != null && AppSettings.geoEnabled) {
            locationTracker.stopUpdates();
        }
        System.gc();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.actionbarsherlock.app.SherlockListFragment#onDestroy()
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopped again here, since the fragment can be destroyed without the tracker having been
        // stopped.
        if (locationTracker != null && AppSettings.geoEnabled) {
            locationTracker.stopUpdates();
        }
        if (repository != null) {
            repository.clearCache();
        }
        // Tells listeners that the message view is no longer shown.
        sendMessageViewBroadcast(false);
        System.gc();
    }

    /**
     * posts a delayed scroll of the list
     */
    void scrollListToBottom() {
        ScrollResetRunnable resetter = new ScrollResetRunnable(this);
        // Posted to the list so the scroll runs on the UI thread after 500 ms.
        listView.postDelayed(resetter, 500L);
    }   

    /**
     * shows the attachment dialog
     */
    private void showAttachmentDialog() {
        AttachmentDialog dialog = new AttachmentDialog(activity, handler);
        // The dialog's choice comes back through the handler.
        dialog.build().show();
    }

    /**
     * shows the keyboard for the message field
     */
    private void showKeyboard() {
        ViewUtil.showSoftInput2(appContext, inputViews.messageText);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibAddSmiley:
                toggleSmileyPicker();
                break;
            case R.id.ibAddAttachment:
                AttachmentDialog dialogattach = new AttachmentDialog(activity, handler);
                dialogattach.build().show();
                break;
            case R.id.ibAddGeo:
                if (AppSettings.geoEnabled) {
                    if (geoAttached) {
                        clearGeoLocation();
                    }
                    else {
                        /*start tracking if GPS is enabled, otherwise open the location settings*/
                        if (locationTracker != null && locationTracker.isGpsEnabled()) {
                            // getResourceId falls back to a gray icon, so geoIconResId is 0 only
                            // before onActivityCreated has resolved it.
                            if (geoIconResId != 0) {
                                geoAttached = true;
                                messageViews.geoButton.setImageDrawable(getResources().getDrawable(geoIconResId));
                                locationTracker.startUpdates();
                            }
                        }
                        else {
                            Intent inte = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            // The request code is the enum ordinal; onActivityResult maps it back
                            // and starts tracking if GPS was turned on in the settings.
                            startActivityForResult(inte, RequestCode.FROM_GEO_SETTINGS.ordinal());
                        }
                    }
                }
                break;
            case R.id.ibSend:
                pendingMessage = buildOutgoingMessage();
                // Sending goes ahead unless a location was requested and no fix exists; in that
                // case nothing is sent and the input is kept.
                boolean geoAdded = true;
                if (geoAttached) {
                    geoAttachment = buildLocationAttachment();
                    if (geoAttachment != null && geoAttachment.isValidGeolocation()) {
                        pendingMessage.addAttachment(geoAttachment);
                    }
                    else {
                        GeoNoPositionDialog dial = new GeoNoPositionDialog(activity);
                        dial.build().show();
                        /*no position yet, do not send*/
                        geoAdded = false;
                    }
                }
                if (geoAdded) {
                    if (imageAttachment != null && imageAttachment.isValidImage()) {
                        pendingMessage.addAttachment(imageAttachment);
                    }
                    if (pendingMessage.isValidMessageForSending()) {
						/*disable the controls*/
                        messageViews.setControlsEnabled(false);
                        // The destination is kept so later loads use the number that was actually
                        // sent to.
                        destinationNumber = pendingMessage.destinationNumber;
						/*show the progress and start the sending*/
                        inputViews.sendingProgress.setVisibility(View.VISIBLE);
						/*send the message*/
                        SendMessageTask task = new SendMessageTask(appContext, handler, pendingMessage);
                        task.execute();
						/*clear the geoservices*/
                        if (AppSettings.geoEnabled) {
                            // Tracking stops and the geo button resets once a send starts, so the
                            // next message carries no location unless it is requested again.
                            clearGeoLocation();
                        }
                    }
                }
                break;
            case R.id.llInfo:
                inputViews.messageText.requestFocus();
                ViewUtil.showSoftInput2(appContext, inputViews.messageText);
                break;
        }
    }

    /**
     * toggle the smiley picker (show or hides it depending on its current state)
     */
    final void toggleSmileyPicker() {
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        SmileyDialogFragment prev = (SmileyDialogFragment) mFragmentManager.findFragmentByTag("smileyDialog");
        // show() commits the transaction itself; remove() needs its own commit.
        if (prev == null) {
            prev = new SmileyDialogFragment(this);
            prev.show(mFragmentTransaction, "smileyDialog");
        }
        else {
            mFragmentTransaction.remove(prev).commit();
        }
    }

    /**
     * builds an outgoing message using the input from the user and the choices
     * @return An SmsMessage object that is in the state to be send (it may need more values)
     */
    private SmsMessage2 buildOutgoingMessage() {
        SmsMessage2 output = new SmsMessage2();
        // With an empty text field the message text is left at its default.
        if (inputViews.messageText.length() > 0) {
            /*convert to emoticons*/
            output.text = smileyParser.replaceSmileys(inputViews.messageText.getText().toString(), true);
        }
        output.originNumber = SipPreferences.getValidatedCli();
        // The destination comes from the matched contact's phone first, then the contact search
        // text, then the current destinationNumber.
        if (!contactMatched) {
			/*use the text of the contact search field, if any*/
            if (activity.contactSearch != null && ValueChecks.hasText(activity.contactSearch.getText())) {
                /*check if the text matches a contact number*/
                String num = activity.contactSearch.getText().toString();
                // On a match selectContactByNumber sets matchedPhone, which the else branch reads;
                // the raw text is used only when no contact has that number.
                if (!selectContactByNumber(num)) {
                    output.destinationNumber = num;
                }
                else {
                    output.destinationNumber = matchedPhone.phoneNumber;
                }
            }
			/*otherwise keep the current destination number*/
            else {
                output.destinationNumber = destinationNumber;
            }
        }
        else {
            output.destinationNumber = matchedPhone.phoneNumber;
        }
        return output;
    }

    /**
     * builds a location attachment from the geolocation information
     * @return An Attachment object that contains the coordinates of the user and its city
     */
    private Attachment buildLocationAttachment() {
        Attachment output = new Attachment();
        Location location = null;
        // With no tracker or no fix the attachment comes back with no type or coordinates, and the
        // caller's validity check decides what happens.
        if (locationTracker != null) {
            location = locationTracker.getLastKnownLocation();
        }
        if (location != null) {
            output.type = "application/json";
            output.latitude = location.getLatitude();
            output.longitude = location.getLongitude();
            output.altitude = location.getAltitude();
            output.accuracy = (double) location.getAccuracy();
            Geocoder coder = new Geocoder(appContext, Locale.getDefault());
			/*get the city where the user is*/
            try {
                // Asks for at most one address; the Geocoder may throw, for example on I/O
                // failure, in which case only the city is left out.
                List<Address> addresses = coder.getFromLocation(output.latitude, output.longitude, 1);
                if (addresses.size() > 0) {
                    if (ValueChecks.hasText(addresses.get(0).getLocality())) {
                        output.city = addresses.get(0).getLocality();
                    }
                }
            }
            catch (Exception e) {
                /*the city is left empty*/
            }
        }
        return output;
    }

    /**
     * inserts the smiley code to the messageText in current position of the cursor
     * @param index The index of the smiley in the smiley array to insert
     */
    void insertSmiley(int index) {
        CharSequence input = inputViews.messageText.getText();
        int position = inputViews.messageText.getSelectionStart();
        String output = null;
        // An empty field fails hasText and takes the insert branch, which still works: position 0
        // gives substring(0, 0) and the smiley alone.
        if (ValueChecks.hasText(input) && ValueChecks.areEqual(input.length(), position)) {
            /*cursor at the end: append*/
            output = input + smileyTexts[index];
        }
        else {
            /*insert at the cursor position*/
            String left = input.toString().substring(position, input.length());
            // Example: text "hi", cursor at 1, smiley ":)" gives "h:)i", and the selection below
            // lands at 1 + 2 = 3, right after the code.
            output = input.toString().substring(0, position) + smileyTexts[index] + left;
        }
        /*convert the text to smileys*/
        CharSequence out = smileyParser.addSmileys(output, true);
        inputViews.messageText.setText(out);
        inputViews.messageText.setSelection(position + smileyTexts[index].length());
        // The picker is open while a smiley is chosen, so toggling here closes it.
        toggleSmileyPicker();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are RequestCode ordinals, so every startActivityForResult here must pass
        // an ordinal for this mapping to hold.
        RequestCode request = RequestCode.fromOrdinal(requestCode);
        if (request == RequestCode.FROM_GEO_SETTINGS) {
			/*start tracking if GPS was enabled in the settings*/
            if (locationTracker != null && locationTracker.isGpsEnabled()) {
                if (geoIconResId != 0) {
                    geoAttached = true;
                    messageViews.geoButton.setImageDrawable(getResources().getDrawable(geoIconResId));
                    locationTracker.startUpdates();
                }
            }
        }
        else {
            // The geo settings branch above runs whatever the result code is; image results are
            // used only when RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                Bitmap img = null;
                String url = null;
                if (request == RequestCode.CAPTURE_IMAGE) {
                    // The camera returns a bitmap in the "data" extra; without it no attachment is
                    // created.
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                        /*take the bitmap returned by the camera*/
                        img = (Bitmap) data.getExtras().get("data");
                    }
                }
                else if (request == RequestCode.GALLERY_IMAGE) {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    if (data != null && data.getData() != null) {
                        Uri selectedImage = data.getData();
                        Cursor cursor = activity.managedQuery(selectedImage, projection, null, null, null);
                        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index >= 0 && cursor.moveToFirst()) {
                            // Gallery picks are resolved to a file path through the MediaStore DATA
                            // column.
                            url = cursor.getString(column_index);
                        }
                    }
                }
	    		/*post a task execution that creates the attachment*/
                if (img != null) {
                    AttachmentCreateTask task = new AttachmentCreateTask(activity, handler, img);
                    task.execute();
                }
                else if (ValueChecks.hasText(url)) {
                    AttachmentCreateTask task = new AttachmentCreateTask(activity, handler, url);
                    task.execute();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts are taken on the smiley-replaced text because buildOutgoingMessage sends that
        // same conversion, not the raw editor text.
        String converted = smileyParser.replaceSmileys(s.toString(), true);
        if (ValueChecks.hasText(converted)) {
            segmentCounts = SmsMessage.calculateLength(converted, true);
            // calculateLength returns {message count, code units used, code units remaining,
            // encoding}; index 1 is shown as the running length.
            inputViews.textLength.setText("" + segmentCounts[1]);
            // Warns once for each new segment count, and only for single-character typing (count
            // 1), not for pastes. lengthWarningCount starts at 1, so the first toast comes when
            // the text needs 2 SMS; it only ever grows, so deleting and retyping back to an
            // already warned count stays silent.
            if (segmentCounts[0] > 0 && segmentCounts[0] > lengthWarningCount && ValueChecks.areEqual(count, 1)) {
                lengthWarningCount++;
                int size = segmentCounts[0];
                String message = getText(R.string.messages_to_long1) + " " + size + " " + getText(R.string.messages_to_long2);
                Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
            }
        }
        else {
            // segmentCounts keeps its last value here; only the displayed length is reset.
            inputViews.textLength.setText("" + 0);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public final void afterTextChanged(Editable s) {}

    /**
     * requests geolocation
     */
    private void requestGeoLocation() {
        // Same steps as the ibAddGeo branch of onClick: a second request clears the location.
        if (AppSettings.geoEnabled) {
            if (geoAttached) {
                clearGeoLocation();
            }
            else {
                /*start tracking if GPS is enabled, otherwise open the location settings*/
                if (locationTracker != null && locationTracker.isGpsEnabled()) {
                    if (geoIconResId != 0) {
                        geoAttached = true;
                        messageViews.geoButton.setImageDrawable(getResources().getDrawable(geoIconResId));
                        locationTracker.startUpdates();
                    }
                }
                else {
                    Intent inte = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivityForResult(inte, RequestCode.FROM_GEO_SETTINGS.ordinal());
                }
            }
        }
    }

    /**
     * clears the geo data after the send
     */
    private void clearGeoAfterSend() {
        // Does nothing when geolocation is disabled in the settings.
        if (AppSettings.geoEnabled) {
            clearGeoLocation();
        }
    }

    /**
     * clears the geo location data
     */
    private void clearGeoLocation() {
        // Switches the button back to the white icon; geoAttached must go false here so a send
        // skips the location attachment.
        geoAttached = false;
        messageViews.geoButton.setImageDrawable(getResources().getDrawable(R.drawable.geo_location_white));
        if (locationTracker != null) {
            locationTracker.stopUpdates();
        }
    }

    /**
     * starts geolocation tracking or opens the location settings
     */
    private void toggleGeoLocation() {
        // Despite the name, this only starts tracking or opens the settings; it never stops
        // tracking.
        if (locationTracker != null && locationTracker.isGpsEnabled()) {
            if (geoIconResId != 0) {
                geoAttached = true;
                messageViews.geoButton.setImageDrawable(getResources().getDrawable(geoIconResId));
                locationTracker.startUpdates();
            }
        }
        else {
            Intent inte = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivityForResult(inte, RequestCode.FROM_GEO_SETTINGS.ordinal());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ivPicture:
                DeletePreviewDialog dial = new DeletePreviewDialog(activity, handler);
                dial.build().show();
                break;
        }
        // Returning false leaves the long click unconsumed, so the view's normal click handling
        // can still follow.
        return false;
    }
}
