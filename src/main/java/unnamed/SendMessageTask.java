/*
 * Sends one text message with optional image and location attachments in the background and
 * records it locally. The request JSON is built from the message, image files are read into a
 * path-to-bytes map sent alongside it through ApiClient, and the server reply fills in id, state
 * and date. The message and its attachments are then stored, a history entry is added, and
 * MessageIndex is rebuilt from the database so onPostExecute can refresh each registered adapter
 * and report the new credit or the error to the handler.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;

import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.MessageStatus;
import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SendMessageTask extends AsyncTask {

    private static final String TAG = "SendMessage";
    private Context context;
    private Handler handler;
    private byte[] imageBytes;
    private Contact contact;
    private double credit;
    private boolean hasAttachments;
    private ImageStorage imageEncoder;
    private SmsMessage2 message;
    /**
     * Set only when the API rejects the send; it becomes the payload of MESSAGE_SEND_NOK, which is
     * therefore null for other failures.
     */
    private ServiceException apiError;

    public SendMessageTask(Context appContext, Handler uiHandler, SmsMessage2 newMessage) {
        hasAttachments = false;
        imageBytes = null;
        message = newMessage;
        context = appContext;
        handler = uiHandler;
        // Storage directories are created here on the calling thread, before the task runs.
        imageEncoder = new ImageStorage(appContext.getApplicationContext());
        imageEncoder.createDirectories();
    }

    protected final Object doInBackground(Object args[]) {
        return sendMessage();
    }

    private Boolean sendMessage() {
        boolean sent = false;
        try {
            ContactRepository.getInstance();
            // The contact is looked up by the unnormalized destination number and is used later to
            // name the history entry.
            contact = ContactRepository.findContactByNumber(message.destinationNumber);
            JSONObject request = new JSONObject();
            JSONArray data = new JSONArray();
            HashMap filePaths = new HashMap();
            request.put("origin_number", message.originNumber);
            request.put("destination_number", PhoneNumberUtils.stripSeparators(message.destinationNumber));
            request.put("text", message.text);
            Attachment geolocation = null;
            // Image attachments are added to the JSON array in list order, with their file bytes
            // keyed by full-size path. A location is only remembered, so if several valid ones
            // exist, just the last is sent, after all images. Attachments whose request JSON is
            // null are skipped.
            for (Iterator iterator = message.getAttachments().iterator(); iterator.hasNext();) {
				Attachment attachment = (Attachment) iterator.next();
                if (attachment.isValidImage()) {
	                JSONObject attachmentJSON = attachment.getRequestJSON();
	                if (attachmentJSON != null) {
		                hasAttachments = true;
	                    data.put(attachmentJSON);
	                    if (attachment.isValidImage()) {
	                        imageBytes = ImageStorage.readJpegBytes(attachment.fullsizeImagePath);
	                        filePaths.put(attachment.fullsizeImagePath, imageBytes);
	                    }
                    }
                } else if (attachment.isValidGeolocation()) {
                    geolocation = attachment;
                }
            }
            if (geolocation != null) {
	            JSONObject attachmentJSON = geolocation.getRequestJSON();
                if (attachmentJSON != null) {
	                hasAttachments = true;
	                data.put(attachmentJSON);
                }
            }
            // The data key appears only when at least one attachment produced JSON.
            if (hasAttachments)
	            request.put("data", data);
            (new StringBuilder("variables: ")).append(request.toString()).toString();
            JSONObject messageRequest = RequestBuilder.buildRequestWithVariables(context, "user_message_send", 1, request);

            messageRequest.toString();
            MessageStatus status = ApiClient.sendRequestWithFiles(context, messageRequest, filePaths);
            // Local time becomes the stored message date, while the history entry below uses the
            // server's date.
            message.date = System.currentTimeMillis();
            message.messageId = status.getMessage_id();
            message.readStatus = 0;
            message.state = status.getMessage_state();
            message.messageType = 0;
            MessageDao.insertMessage(context, message);
            Attachment attachment;
            // insert runs as the loop update, after each attachment's message id and state are
            // set.
            for (Iterator iterator = message.getAttachments().iterator(); iterator.hasNext(); AttachmentDao.insert(context, attachment)) {
	            attachment = (Attachment) iterator.next();
                attachment.messageId = status.getMessage_id();
                attachment.state = null;
            }
            CallLogEntry logEntry = new CallLogEntry();
            // The server date is in seconds, so it is scaled to milliseconds: a reply of 12 gives
            // 12000.
            logEntry.setDate(Long.parseLong(status.getMessage_date()) * 1000L);
            // The number, and the fallback name below, are the normalized destination with a plus
            // prefix added.
            logEntry.setNumber((new StringBuilder("+")).append(PhoneNumberNormalizer.normalize(message.destinationNumber)).toString());
            logEntry.setNormalizedNumber(PhoneNumberNormalizer.normalize(message.destinationNumber));
            logEntry.setState(5);
            logEntry.setCost(status.getUser_credit());
            if (contact != null && ValueChecks.hasText(contact.displayName) && ValueChecks.isPresent(contact.id)) {
                logEntry.setName(contact.displayName);
                logEntry.setForeignKey(contact.id);
            } else {
                logEntry.setName((new StringBuilder("+")).append(PhoneNumberNormalizer.normalize(message.destinationNumber)).toString());
                logEntry.setForeignKey(null);
            }
            CallLogDao.addHistory(context, logEntry);
            HistoryCache.addHistoryEntry(logEntry);
            // Conversations and attachments are reloaded from the database and linked, replacing
            // the whole index rather than patching in the new message.
            HashMap messages = MessageDao.getConversations(context);
            HashMap attachments = AttachmentDao.getAttachmentsByMessageId(context);
            AttachmentLinker linker = new AttachmentLinker(attachments, messages);
            MessageIndex.setEntriesByKey(linker.linkAttachments());
            credit = status.getUser_credit();
            sent = true;
        } catch (ServiceException apiException) {
            (new StringBuilder("APIException ")).append(apiException.toString()).toString();
            sent = false;
            apiError = apiException;
        } catch (Exception ex) {
            (new StringBuilder("Exception ")).append(ex.toString()).toString();
            sent = false;
        }
        return Boolean.valueOf(sent);
    }

    protected final void onPostExecute(Object result) {
        onSent((Boolean) result);
    }

    private void onSent(Boolean sent) {
        super.onPostExecute(sent);
        // Each adapter is optional and is skipped when not registered, but the handler is used
        // without a check and must be set.
        if (sent) {
            if (ConversationManager.getMessageAdapter() != null) {
                ConversationManager.getMessageAdapter().onContactsGrouped(MessageIndex.getEntriesByKey());
                ConversationManager.getMessageAdapter().onDataCleared();
            }
            if (ConversationManager.getCallLogAdapter() != null) {
                // The detail view is refilled from the index entry keyed by the raw destination
                // number, while the normalized number is passed as the conversation key.
                ConversationManager.getCallLogAdapter().onMessagesLoaded((ArrayList) MessageIndex.getEntriesByKey().get(message.destinationNumber), PhoneNumberNormalizer.normalize(message.destinationNumber));
                ConversationManager.getCallLogAdapter().onLoadFailed();
            }
            if (ConversationManager.getHistoryAdapter() != null) {
                ConversationManager.getHistoryAdapter().setItems(HistoryCache.getHistoryForPreference(context));
                ConversationManager.getHistoryAdapter().notifyDataSetChanged();
            }
            handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGE_SEND_OK.ordinal(), Double.valueOf(credit)));
        } else {
            handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGE_SEND_NOK.ordinal(), apiError));
        }
    }
}
