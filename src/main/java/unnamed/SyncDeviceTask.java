/*
 * Runs one device synchronization off the UI thread: contacts, stored messages with their
 * attachments, missed calls and new server messages are loaded, saved and shown in stages. syncAll
 * does the work and sets syncStep before each publishProgress call. onProgressUpdate reads
 * syncStep on the UI thread to refresh the contact list (0), the conversation list (1) or the call
 * history (2). The force-update flag, the new message count and the last origin number are
 * gathered along the way. onPostExecute reads them, may show a message notification, and hands the
 * flags to SyncService.finishSync. notifyMessages limits a run to the message sync, and silentSync
 * skips the contact upload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.ContactEntries;
import com.lordera.sip.entity.ContactSyncRequest;
import com.lordera.sip.entity.MessageDetail2;
import com.lordera.sip.entity.MessageSyncResponse;
import com.lordera.sip.entity.PhoneP;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.entity.Variables;
import com.lordera.sip.service.SyncService;
import com.lordera.sip.utils.notification.Notifier;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncDeviceTask
    extends AsyncTask
{
    private static final String TAG = "SyncDevice";
    private Context context;
    private Context notificationContext;
    private ContactRepository contactCache;
    private SyncService syncService;
    private ContactLookup appContactReader;
    private ContactManager androidContactReader;
    /**
     * When true the contact upload at the end of syncAll is skipped; the value is also passed to
     * SyncService.finishSync.
     */
    private boolean silentSync;
    /**
     * When true only the message sync runs, and onPostExecute shows a notification for the last
     * sender.
     */
    private boolean notifyMessages;
    /**
     * Set when the app's own contacts are empty and Android contacts fill the lookup cache;
     * buildSyncRequest receives it.
     */
    private boolean useAndroidContacts = false;
    /**
     * Combined across the missed-call, message and contact replies, so any one reply asking for a
     * forced settings update makes it true.
     */
    private boolean forceUpdate = false;
    private int newMessageCount;
    private int missedCallCount = 0;
    private SharedPreferences prefs;
    /**
     * Selects which refresh onProgressUpdate performs; written on the background thread just
     * before each publishProgress call.
     */
    private int syncStep;
    private HashMap<String, ArrayList<SmsMessage2>> messageMap = null;
    private HashMap<Integer, ArrayList<Attachment>> attachmentMap = null;
    private SparseArray<Contact> appContacts = null;
    private SparseArray<Contact> androidContacts = null;
    /**
     * Origin of the last message handled in the message loop, the user's own included; stays null
     * when no message details come back.
     */
    private String originNumber;

    public SyncDeviceTask(SyncService syncService, boolean bSilentSync, boolean notifyMessages, Context context)
    {

        this.context = context;
        this.syncService = syncService;
        this.notifyMessages = notifyMessages;
        this.androidContactReader = new ContactManager(context);
        this.silentSync = bSilentSync;
        this.newMessageCount = 0;
        this.appContactReader = new ContactLookup(this.syncService);
        this.notificationContext = context;
        this.contactCache = ContactRepository.getInstance();
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // prefs is only created here, so onPostExecute relies on onPreExecute having run first,
        // which AsyncTask.execute ensures.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected Boolean doInBackground(Object[] args) {
        Boolean result = Boolean.valueOf(syncAll());
        return result;
    }

    protected void onProgressUpdate(Object[] args) {
        switch (syncStep) {
        case 0:
            ConversationManager.refreshContactList();
            break;
        case 1:
            ConversationListAdapter messageAdapter = ConversationManager.getMessageAdapter();
            MessageDetailAdapter callLogAdapter = ConversationManager.getCallLogAdapter();
            HashMap newMessageList = MessageIndex.getEntriesByKey();
            // The conversation list is regrouped only when its adapter exists and the shared
            // MessageIndex holds entries; the open conversation's adapter then also gets
            // onLoadFailed.
            if (messageAdapter != null && ValueChecks.hasItems(newMessageList)) {
                String _s = (new StringBuilder()).append("newMessageList size2: ").append(newMessageList.size()).toString();
                ConversationManager.getMessageAdapter().onContactsGrouped(newMessageList);
                ConversationManager.getMessageAdapter().notifyDataSetChanged();
                if (callLogAdapter != null) {
                    _s = (new StringBuilder()).append("messageDetailAdapter.datasetChanged(): ").append(callLogAdapter.getCount()).toString();
                    callLogAdapter.onLoadFailed();
                }
            }
            break;

        case 2:
            CallLogAdapter historyAdapter = ConversationManager.getHistoryAdapter();
            // HistoryCache is the list storeMessage appends to during the message loop.
            ArrayList callLogHistory = HistoryCache.getHistoryForPreference(notificationContext);
            if (historyAdapter != null) {
                // a copy: the sync goes on adding to the cached history while this runs
                historyAdapter.setItems(new ArrayList(callLogHistory));
                historyAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Performs the same three refreshes as onProgressUpdate, except that the cached history list
     * goes to the adapter directly instead of as a copy.
     */
    private void refreshUi() {
        switch (syncStep) {
            case (0) : {
                ConversationManager.refreshContactList();
                break;
            }
            case (1) : {
                ConversationListAdapter messageAdapter = ConversationManager.getMessageAdapter();
                MessageDetailAdapter messageDetailAdapter = ConversationManager.getCallLogAdapter();
                HashMap<String, ArrayList<SmsMessage2>> newMessageList = MessageIndex.getEntriesByKey();
                if (messageAdapter != null
                    && ValueChecks.hasItems(newMessageList)) {
                    String _s = new StringBuilder().append("newMessageList size2: ").
                        append(newMessageList.size()).toString();
                    ConversationManager.getMessageAdapter().onContactsGrouped(newMessageList);
                    ConversationManager.getMessageAdapter().notifyDataSetChanged();
                    // we also update the message list for an open conversation if those messages changed:
                    if (messageDetailAdapter != null) {
                        _s = new StringBuilder().append("messageDetailAdapter.datasetChanged(): ").
                               append(messageDetailAdapter.getCount()).toString();
                        messageDetailAdapter.onLoadFailed();
                    }
                }                  
                break;
            }  
            case (2) : {
                CallLogAdapter historyAdapter = ConversationManager.getHistoryAdapter();
                ArrayList<CallLogEntry> callLogHistory = HistoryCache.getHistoryForPreference(notificationContext);
                if (historyAdapter != null) {
                    historyAdapter.setItems(callLogHistory);
                    historyAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    private Boolean syncAll() {

        // Contacts, stored messages and missed calls are loaded only in a full run; a
        // notifyMessages run goes straight to the message sync below.
        if (!notifyMessages) {

            // Both contact sets stay in fields because the contact upload at the end of this
            // method sends them to the server.
            appContacts = appContactReader.loadContacts();

            androidContacts = this.androidContactReader.getAllContacts();

            //check if the app's own phonebook has entries
            if (ValueChecks.hasItems(appContacts)) {
                String _s = (new StringBuilder()).append("Callhaven Database Contact Count: ").append(appContacts.size()).toString();
            }

            if (ValueChecks.hasItems(androidContacts)) {
                String _s = (new StringBuilder()).append("Android Database Contact Count: ").append(androidContacts.size()).toString();
            }

            // prefer the app's own contacts for lookup:
            if (ValueChecks.hasItems(appContacts)) {
                // If both sets are empty the repository keeps whatever contacts it already holds.
                contactCache.setContacts(appContacts);
            } else if (ValueChecks.hasItems(androidContacts)) {
                // the app's own contacts are empty, so fall back to Android contacts:
                useAndroidContacts = true;
                contactCache.setContacts(androidContacts);
            }

            // Step 0 refreshes the contact list once the lookup cache is filled.
            syncStep = 0;
            publishProgress(new Void[0]);

            messageMap = MessageDao.getConversations(syncService.getBaseContext());
            attachmentMap = AttachmentDao.getAttachmentsByMessageId(syncService.getBaseContext());
            // Attachments are linked into the messages only when both maps have entries; otherwise
            // the plain message map goes to MessageIndex.
            if (ValueChecks.hasItems(messageMap)) {
                if (ValueChecks.hasItems(attachmentMap)) {
                    AttachmentLinker attachmentLinker =
                            new AttachmentLinker(attachmentMap, messageMap);

                    messageMap = attachmentLinker.linkAttachments();
                }

                // MessageIndex is what step 1 of onProgressUpdate reads, so it is set before
                // publishing.
                MessageIndex.setEntriesByKey(messageMap);
                syncStep = 1;
                publishProgress(new Void[0]);
            }

            // sync missed calls:
            Variables missedCalls;
            try {
                // Any exception from the missed-call request is printed and ignored, so the
                // message sync still runs.
                missedCalls = ApiClient.getMissedCalls(this.syncService);
                if (missedCalls != null) {
                    // A plain assignment works here because forceUpdate is still false at this
                    // point; later replies OR into it.
                    forceUpdate = missedCalls.isSettings_update_force();
                    if (ValueChecks.hasItems(missedCalls.getMissed_call())) {
                        CallLogDao.saveMissedCalls(this.syncService, missedCalls);
                        // The missed calls are saved first, and step 2 then refreshes the history
                        // view.
                        missedCallCount = missedCalls.getMissed_call().size();

                        StringBuilder sb = new StringBuilder();

                        String _s = sb.append(missedCallCount)
                                .append(" Missed Calls returned")
                                .toString();

                        syncStep = 2;
                        publishProgress(new Void[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MessageSyncResponse messageSyncResponse = null;
        try {
            // The IDs from MessageDao.getPendingMessageIds go with the request; the details in the
            // reply are the messages to store.
            ArrayList<Integer> pendingMessageIds = MessageDao.getPendingMessageIds(this.syncService);
            messageSyncResponse = ApiClient.syncMessages(this.syncService, pendingMessageIds);
            if (messageSyncResponse != null) {
                ArrayList<MessageDetail2> messageDetails = messageSyncResponse.getMessage_detail();
                forceUpdate = forceUpdate || messageSyncResponse.isSettings_update_force();
                if (ValueChecks.hasItems(messageDetails)) {
                    StringBuilder sb = new StringBuilder();

                    sb.append(messageDetails.size())
                    .append(" Messages returned")
                    .toString();
                    // saveMessageDetails stores the reply, and its return value is the count later
                    // passed to finishSync.
                    newMessageCount = MessageDao.saveMessageDetails(this.syncService, messageSyncResponse);

                    // Each message has its own try block, so a bad attachment, number or date in
                    // one message is printed and the loop moves on to the next.
                    for (MessageDetail2 messageDetail : messageSyncResponse.getMessage_detail()) {
                        try {
                        int messageId = messageDetail.getId();

                        String data = messageDetail.getData();

                        originNumber = messageDetail.getOrigin_number();
                        // A message whose origin matches the validated CLI, ignoring case, is the
                        // user's own: its attachments are not stored and it is not added to the
                        // history.
                        String cli = SipPreferences.getValidatedCli();
                        int id = messageDetail.getId();
                        if (!ValueChecks.equalsIgnoreCase(originNumber, cli)) {
                            if (ValueChecks.hasText(data)) {
                                // data must be a JSON array of attachment objects. A parse error
                                // jumps to the per-message catch, which skips the rest of this
                                // message only.
                                JSONArray data2 = new JSONArray(data);
                                ImageStorage imageStorage = new ImageStorage(context);
                                // Attachments are handled only for a non-empty array and a message
                                // id that ValueChecks.isPresent accepts.
                                if (data2.length() > 0 && ValueChecks.isPresent(messageId)) {
                                    for (int j = 0; j < data2.length(); j++) {
                                        Attachment attachment = new Attachment();
                                        JSONObject jsonObject = data2.getJSONObject(j);
                                        String name = null;
                                        String type = null;
                                        String payload = null;
                                        String url = null;
                                        // The stored file name is the message id followed by the
                                        // base name of the sent name, e.g. id 42 and "pics/a.jpg"
                                        // give "42a.jpg".
                                        if (jsonObject.has("name") && ValueChecks.isPresent(id)) {
                                            name = new StringBuilder().append(id).append(baseName(jsonObject.getString("name"))).toString();
                                        }
                                        if (jsonObject.has("type")) {
                                            type = jsonObject.getString("type");
                                        }
                                        if (jsonObject.has("payload")) {
                                            payload = jsonObject.getString("payload");
                                        }
                                        if (jsonObject.has("url")) {
                                            url = jsonObject.getString("url");
                                        }
                                        // An entry lacking a name or a type is skipped; otherwise
                                        // a row is inserted even when the type is neither image
                                        // nor JSON or the payload is missing.
                                        if (ValueChecks.hasText(name) && ValueChecks.hasText(type)) {
                                            if (type.contains("image")) {
                                                // An inline Base64 payload wins over a url; both
                                                // paths store the image under name and record
                                                // full-size and preview paths made of the storage
                                                // directory plus that name.
                                                if (ValueChecks.hasText(payload)) {
                                                    byte[] bitmapImage = Base64Coder.decodeToBytes(payload);
                                                    Context storageContext = context;
                                                    imageStorage.saveImage(bitmapImage, name);
                                                    attachment.fullsizeImagePath = imageStorage.getFullsizeDir() + name;
                                                    attachment.previewImagePath = imageStorage.getPreviewDir() + name;
                                                } else if (ValueChecks.hasText(url)) {
                                                    URL imageUrl = new URL(url);
                                                    imageStorage.downloadImage(name, imageUrl);
                                                    String fullSizeImagePath = new StringBuilder().
                                                            append(imageStorage.getFullsizeDir()).
                                                            append(name).toString();

                                                    String previewImagePath = new StringBuilder().
                                                            append(imageStorage.getPreviewDir()).
                                                            append(name).toString();

                                                    attachment.fullsizeImagePath = fullSizeImagePath;
                                                    attachment.previewImagePath = previewImagePath;
                                                }
                                            } else if (type.contains("application/json")) {
                                                if (ValueChecks.hasText(payload)) {
                                                    JSONObject geolocationJson = new JSONObject(payload);
                                                    if (!geolocationJson.isNull("lat")
                                                            && !geolocationJson.isNull("long")
                                                            && !geolocationJson.isNull("alt")
                                                            && !geolocationJson.isNull("acc")) {
                                                        double latitude = geolocationJson.getDouble("lat");
                                                        double longitude = geolocationJson.getDouble("long");
                                                        double altitude = geolocationJson.getDouble("alt");
                                                        double accuracy = geolocationJson.getDouble("acc");
                                                        attachment.latitude = latitude;
                                                        attachment.longitude = longitude;
                                                        attachment.altitude = altitude;
                                                        attachment.accuracy = accuracy;
                                                        try {
                                                            // Geocoding failures are caught right here, so a
                                                            // missing city never stops the attachment from being
                                                            // inserted.
                                                            Geocoder coder = new Geocoder(context, Locale.getDefault());
                                                            List<Address> addresses = coder.getFromLocation(attachment.latitude.
                                                                    doubleValue(), attachment.longitude.doubleValue(), 1);
                                                            // Only one address is requested, and city is set
                                                            // only when that address has a locality.
                                                            if (addresses.size() > 0
                                                                    && ValueChecks.hasText(addresses.get(0).getLocality())) {
                                                                attachment.city = addresses.get(0).getLocality();
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                            attachment.type = type;
                                            attachment.messageId = messageId;
                                            attachment.state = null;
                                            AttachmentDao.insert(this.syncService, attachment);
                                        }
                                    }
                                }
                            }
                        }

                        // add messages from other senders to the call history:
                        if (!ValueChecks.equalsIgnoreCase(originNumber, cli)) {
                            storeMessage(messageDetail);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // refresh cached messages and attachments:
                    messageMap = MessageDao.getConversations(syncService.getBaseContext());
                    attachmentMap = AttachmentDao.getAttachmentsByMessageId(syncService.getBaseContext());
                    // Re-reading both maps makes the saved messages and attachments reach
                    // MessageIndex for the step 1 refresh; unlike the first load, messageMap keeps
                    // the unlinked result.
                    if (ValueChecks.hasItems(messageMap)) {
                        if (ValueChecks.hasItems(attachmentMap)) {
                            AttachmentLinker attachmentLinker = new AttachmentLinker(attachmentMap, messageMap);
                            MessageIndex.setEntriesByKey(attachmentLinker.linkAttachments());
                        } else {
                            MessageIndex.setEntriesByKey(messageMap);
                        }

                        syncStep = 1;
                        publishProgress(new Void[0]);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the message sync is printed and ignored; the method still goes on to
            // the contact upload and returns true.
            String _s = (new StringBuilder()).append("EXCEPTION Message Sync Request! ").append(e.toString()).toString();
            e.printStackTrace();
        }

        // The upload needs a full, non-silent run, and it sends the two contact sets loaded at the
        // start of this run.
        if (!silentSync && !notifyMessages) {
            try {
                ContactSyncRequest csr = appContactReader.buildSyncRequest(appContacts, androidContacts, useAndroidContacts);
                ContactEntries contactEntries = ApiClient.syncContacts(this.syncService, csr);

                if (contactEntries != null) {
                    if (ValueChecks.hasItems(contactEntries.entries)) {
                        // The force flag from the contact reply is only taken when the reply has
                        // entries.
                        forceUpdate = forceUpdate || contactEntries.settingsUpdateForce;
                        PhoneDao.updateFreeTypes(syncService, contactEntries.entries);
                    }
                }

                // reload the app's own contacts for lookup:
                contactCache.setContacts(appContactReader.loadContacts());
            } catch (ServiceException e) {
                // If the upload throws a ServiceException, the reload above is skipped and the
                // repository keeps the contacts set at the start of the run.
                e.printStackTrace();
            }
        }

        // The result is always true, so onPostExecute never branches on it.
        return Boolean.valueOf(true);
    }

    /**
     * Runs on the UI thread. In message-only mode with a known sender it stores the sender with a
     * leading "+" and shows a notification. The number and a closing parenthesis are appended to the resource
     * text.
     */
    protected void onPostExecute(Object _result) {

        Boolean result = (Boolean)_result;
        // The notification appears only in message-only mode and only after the message loop saw
        // at least one message, since originNumber stays null otherwise.
        if (notifyMessages && originNumber != null) {

            prefs.edit().putString("message_notification_number", "+" + originNumber).commit();

            Notifier.getInstance().show(
                    notificationContext,
                    new StringBuilder(String.valueOf(notificationContext.getResources().getString(R.string.notification_message_received))).
                            append(originNumber).append(")").toString(),
                    4,
                    originNumber);
        }

        super.onPostExecute(result);
        // phonebookSyncFinished is set after every run, message-only runs included.
        prefs.edit().putBoolean("phonebookSyncFinished", true).commit();


        // newMessageCount stays 0 when the message sync returned nothing or failed before saving.
        syncService.finishSync(silentSync, forceUpdate, newMessageCount);
    }

    /**
     * Repeats the steps of onPostExecute for a result that is already a Boolean.
     */
    private void finishSync(Boolean result) {
        if (notifyMessages && originNumber != null) {

            prefs.edit().putString("message_notification_number", "+" + originNumber).commit();
            Notifier.getInstance().show(
                    notificationContext,
                    new StringBuilder().append(notificationContext.getResources().getString(R.string.notification_message_received)).append(originNumber).append(")").toString(), 4,
                    originNumber);
        }

        super.onPostExecute(result);
        prefs.edit().putBoolean("phonebookSyncFinished", true).commit();
        syncService.finishSync(silentSync, forceUpdate, newMessageCount);
    }

    /**
     * Strips everything up to the last slash or backslash, e.g. "dir\x.png" gives "x.png"; with
     * neither, both lastIndexOf calls give -1 and the whole name is returned.
     */
    private static String baseName(String fileName) {
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return fileName.substring(index + 1);
    }

    private void storeMessage(MessageDetail2 messageDetails) {

        // A null origin number throws here; the caller's per-message catch then skips this
        // message.
        String number = messageDetails.getOrigin_number().trim();
        CallLogEntry item = new CallLogEntry();
        // The date string is multiplied by 1000 to get milliseconds, e.g. "90" becomes 90000; a
        // non-numeric date throws NumberFormatException.
        item.setDate(Long.parseLong(messageDetails.getDate()) * 1000L);
        item.setState(4);
        // be sure that plus is always prepended
        item.setNumber("+" + number);

        item.setName("+" + number);
        // Contact lookup and normalization use the number without the added plus sign.
        item.setNormalizedNumber(PhoneNumberNormalizer.normalize(number));

        // find matching contact:
        if (ValueChecks.hasItems(contactCache.getContacts())) {
            // A matching contact's stored phone number and display name replace the plus-prefixed
            // defaults; a contact without a display name keeps the number as name and a null
            // foreign key.
            Contact contact = contactCache.findContactByNumber(number);
            if (contact != null) {

                PhoneP phone = contact.matchPhoneByNumber(number);
                if (phone != null && ValueChecks.hasText(phone.phoneNumber)) {
                    item.setNumber(phone.phoneNumber);
                }
                if (ValueChecks.hasText(contact.displayName)) {
                    item.setName(contact.displayName);
                    item.setForeignKey(contact.id);
                } else {
                    item.setName("+" + number);
                    item.setForeignKey(null);
                }

                // a number of a free contact costs nothing:
                if (ValueChecks.hasItems(contact.phones)) {
                    // One free phone on the contact sets the cost to 0, even if the matched number
                    // is a different phone.
                    for (PhoneP phone2 : contact.phones) {
                        if (phone2 != null && phone2.isForfree()) {
                            item.setCost(0.0);
                        }
                    }
                }
            }
        }

        // The entry is always written to the call log; the in-memory history and the step 2
        // refresh happen only while the history adapter exists.
        CallLogDao.addHistory(notificationContext, item);

        if (ConversationManager.getHistoryAdapter() != null) {
            HistoryCache.addHistoryEntry(item);
            syncStep = 2;
            publishProgress(new Void[0]);
        }
    }
}
