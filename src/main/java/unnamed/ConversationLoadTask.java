/*
 * Deletes one message in the background: its row and its attachment rows are removed by message
 * id, and the message is dropped from MessageIndex, whose returned conversation key goes to the UI
 * thread. There, the detail adapter is refilled from the entries left for that key; if none
 * remain, it is emptied and the conversation list adapter is regrouped from the whole index.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConversationLoadTask extends AsyncTask {
    private Context context;
    private SmsMessage2 message;

    public ConversationLoadTask(Context appContext, SmsMessage2 currentMessage) {
        context = null;
        message = null;
        context = appContext;
        message = currentMessage;
    }

    protected final Object doInBackground(Object args[]) {
        // A missing context or message yields null, and onPostExecute then does nothing.
        if (context != null && message != null) {
            String conversationKey = null;
            ArrayList<Integer> messageIds = new ArrayList();
            messageIds.add(Integer.valueOf(message.messageId));
            MessageDao.deleteMessages(context, messageIds);
            AttachmentDao.deleteByMessageIds(context, messageIds);
            conversationKey = MessageIndex.removeEntry(message);
            return conversationKey;
        }
        return null;
    }

    protected final void onPostExecute(Object result) {
        String conversationKey = (String) result;
		if (null != conversationKey) {

		    MessageDetailAdapter detailAdapter = ConversationManager.getCallLogAdapter();
		    ArrayList<SmsMessage2> updatedEntries = (ArrayList) MessageIndex.getEntriesByKey().get(conversationKey);
		    if (detailAdapter != null && updatedEntries != null) {
		        detailAdapter.onMessagesLoaded(updatedEntries, conversationKey);
		        detailAdapter.notifyDataSetChanged();
		    } else if (updatedEntries == null) {
		        if (detailAdapter != null) {
		            detailAdapter.onMessagesLoaded(new ArrayList(), conversationKey);
		            detailAdapter.notifyDataSetChanged();
		        }
		        ConversationListAdapter groupAdapter = ConversationManager.getMessageAdapter();
		        HashMap<String, ArrayList<SmsMessage2>> conversations = MessageIndex.getEntriesByKey();
		        if (groupAdapter != null) {
		            if (conversations == null) {
		                conversations = new HashMap();
		            }
		            groupAdapter.onContactsGrouped(conversations);
		            groupAdapter.notifyDataSetChanged();
		        }
		    }
		}
    }
}
