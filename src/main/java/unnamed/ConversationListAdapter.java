package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One row per conversation key. keys mirrors the iteration order of conversations and must be
 * rebuilt after every change to the map, or positions point at the wrong conversation.
 */
public final class ConversationListAdapter extends BaseAdapter implements ContactGroupsListener{

	private LinkedHashMap<String, ArrayList<SmsMessage2>> conversations;
	private String[] keys;
	private SmileyParser formatter = null;
	private Context context;
	private LayoutInflater inflater;
	
	public ConversationListAdapter(Context context) {
		
		this.context = context;
		conversations =  new LinkedHashMap<String, ArrayList<SmsMessage2>>();
		formatter = new SmileyParser(this.context);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object getItem(int position) {
		return getMessagesAt(position);
	}

	@Override
	public void onContactsGrouped(HashMap<String, ArrayList<SmsMessage2>> data) {
		
		// Null data keeps the current conversations. The list is not notified here.
		if(data != null){
		
			//replace old data with new data
			conversations.clear();
			// The LinkedHashMap takes its row order from the iteration order of the given HashMap.
			conversations.putAll(data);
			
			//create keys array for faster access
			keys = new String[conversations.keySet().size()];
			conversations.keySet().toArray(keys);
		}
	}

	private ArrayList<SmsMessage2> getMessages(String number){
		return conversations.get(number);
	}
	
	/**
	 * Returns null before keys is built or for an index past the end.
	 */
	public ArrayList<SmsMessage2> getMessagesAt(int idx){
		
		if(keys != null){
				
			if(keys.length > idx){
			
				if(conversations.containsKey(keys[idx])){
					
					return conversations.get(keys[idx]);
				}
			}
		}
				
		return null;
	}

	public String getKeyAt(int idx){
		
		// keys must already be built. Returns null for positions past the end.
		String key = null;
		
		if(keys.length > idx){
			key = keys[idx];
		}
		
		return key;
	}
	
	public void deleteConversation(int index){
		
		//split up messages ordered by type and collect ids
		ArrayList<Integer> sent = new ArrayList<Integer>();
		ArrayList<Integer> received = new ArrayList<Integer>();
		
		// Message types 1 and 2 count as received and every other type as sent. Sent messages are
		// deleted, while received ones are only given a new state.
		for(SmsMessage2 msg : getMessagesAt(index)){
			
			if(msg.messageType != 1 && 
					msg.messageType != 2){
				
				sent.add(msg.messageId);
			}
			else{
				received.add(msg.messageId);
			}
		}
		
		if(sent.size() > 0){
			//remove from db
			MessageDao.deleteMessages(context, sent);
		}
		
		if(received.size() > 0){
			//only hide -> change state
			MessageDao.setNewMessageState(context, received, 3);
		}
		
		// remove from index and in memory data
		if(keys.length > index){
			MessageIndex.getEntriesByKey().remove(keys[index]);
		}
		
		// The map changes before keys is rebuilt, so keys[index] still names the removed
		// conversation.
		conversations.remove(keys[index]);
		keys = new String[conversations.keySet().size()];
		conversations.keySet().toArray(keys);
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	//copies the data of the given message into the stored message with the same id
	private void updateMessage(String key, SmsMessage2 msg){
		
		ArrayList<SmsMessage2> list = conversations.get(key);
		
		for(SmsMessage2 m : list){
			
			if(msg.messageId == m.messageId){
				m.messageType = msg.messageType;
				m.state = msg.state;
				m.destinationNumber = msg.destinationNumber;
				m.originNumber = msg.originNumber;
				m.date = msg.date;
				m.attachments = msg.attachments;
				m.text = msg.text;
			}
		}
		
		// Putting an existing key back into a LinkedHashMap keeps its position, so row order is
		// unchanged.
		conversations.put(key, list);
	}

	private void deleteAll(){
		
		MessageDao.clearMessages(context);
				
		//clear memory data
		conversations.clear();
		//create keys array for faster access
		keys = new String[conversations.keySet().size()];
		conversations.keySet().toArray(keys);
		//notify
		notifyDataSetChanged();
	}
	
	public void clear(){
		
		//clear memory data
		conversations.clear();
		//create keys array for faster access
		keys = new String[conversations.keySet().size()];
		conversations.keySet().toArray(keys);
		//notify
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
	
		return conversations.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View view = convertView;
		
		//get messages for that conversation
		ArrayList<SmsMessage2> messages = getMessagesAt(position);
	
		if(messages != null){
			
			// The last message of the list supplies the preview text and date.
			SmsMessage2 msg = messages.get(messages.size() - 1);
			Boolean newMessage = false;
			
			//ui data
			TextView tvName;
			TextView tvText;
			TextView tvDate;
			TextView tvNewMessage;
			
			//assign values
			//First loop to check if there is a new message
			for(SmsMessage2 m: messages){
				
				// A single message of type 1 is enough to mark the conversation as new.
				if(m.messageType == 1){
					newMessage = true;
					break;
				}
			}
			
			//setup view/ init view values
			if(view == null){
				
				view = inflater.inflate(R.layout.adapter_message, null);
			}
			
			tvName = (TextView)view.findViewById(R.id.tvName);
			tvText = (TextView)view.findViewById(R.id.tvText);
			tvDate = (TextView)view.findViewById(R.id.tvDate);	
			tvNewMessage = (TextView)view.findViewById(R.id.tvNewMessage);
			
			//set values
			//get destination number of conversation 
			String number;

			if(ValueChecks.hasText(getKeyAt(position))){
				
				number = getKeyAt(position);
			}
			else{
			
				//make sure the displayed number is the not user's CLI
				if(SipPreferences.getValidatedCli().equals(msg.destinationNumber)){
			
					number = msg.originNumber;
				}
				else{
					number = msg.destinationNumber;
				}
			}
			
			String name = null;
			
			// These three fixed numbers are shown under the service contact's name instead of a
			// cache lookup.
			if (ValueChecks.equalsIgnoreCase(number, "+2000") || 
					ValueChecks.equalsIgnoreCase(number, "2000") || 
					ValueChecks.equalsIgnoreCase(number, "+4900000002000")) {
				
				Contact c = new Contact();
				c.setAsLorderaService();
				name = c.displayName;
			}
			else{
				
				//get name from contact cache
				Contact c = ContactRepository.getInstance().findContactByNumber(number);
			
				if(c != null){
					name = c.displayName;
				}
				else{
					// Numbers without a cached contact are shown with a "+" prefix, e.g. "4912345"
					// becomes "+4912345".
					name = "+" + number;
				}
			}
			
			tvName.setText(name);
			tvText.setText(formatter.addSmileys(formatter.replaceSmileys(msg.text, false), false));
			tvDate.setText(ViewUtil.formatDayMonth(msg.date));
			
			if(newMessage){
				tvNewMessage.setVisibility(View.VISIBLE);
			}
			else{
				// INVISIBLE rather than GONE keeps the row layout the same whether or not the
				// marker shows.
				tvNewMessage.setVisibility(View.INVISIBLE);
			}
			
		}
		
		return view;
	}
	
	private String getDisplayName(int position, SmsMessage2 msg){
		
		String number;

		if(ValueChecks.hasText(getKeyAt(position))){
			
			number = getKeyAt(position);
		}
		else{
		
			//make sure the displayed number is the not user's CLI
			if(SipPreferences.getValidatedCli().equals(msg.destinationNumber)){
		
				number = msg.originNumber;
			}
			else{
				number = msg.destinationNumber;
			}
		}
		
		String name = null;
		
		if (ValueChecks.equalsIgnoreCase(number, "+2000") || 
				ValueChecks.equalsIgnoreCase(number, "2000") || 
				ValueChecks.equalsIgnoreCase(number, "+4900000002000")) {
			
			Contact c = new Contact();
			c.setAsLorderaService();
			name = c.displayName;
		}
		else{
			
			//get name from contact cache
			Contact c = ContactRepository.getInstance().findContactByNumber(number);
		
			if(c != null){
				name = c.displayName;
			}
			else{
				name = "+" + number;
			}
		}
		
		return name;
	}
	
	public Contact getContact(int position){
		
		Contact c = null;
		String number = null;
		
		if(ValueChecks.hasText(getKeyAt(position))){
			
			number = getKeyAt(position);
		}
		else{
			
			SmsMessage2 msg = new SmsMessage2();
			
			if(ValueChecks.hasItems(getMessagesAt(position))){
				// Without a usable key, the first message decides the number. Returns null when
				// the conversation has no messages.
				msg = getMessagesAt(position).get(0);
			}else{
				return null;
			}
		
			//make sure the displayed number is the not user's CLI
			if(SipPreferences.getValidatedCli().equals(msg.destinationNumber)){		
				number = msg.originNumber;
			}
			else{
				number = msg.destinationNumber;
			}
		}
				
		if (ValueChecks.equalsIgnoreCase(number, "+2000") || 
				ValueChecks.equalsIgnoreCase(number, "2000") || 
				ValueChecks.equalsIgnoreCase(number, "+4900000002000")) {
			
			c = new Contact();
			c.setAsLorderaService();
		}
		else{
			//get contact from contact cache
			c = ContactRepository.getInstance().findContactByNumber(number);
		}
				
		return c;
	}
	
	@Override
	public void onDataCleared() {
		notifyDataSetChanged();
	}
	
	public void attachToWindow(Activity activity){
		formatter.updateIconSize(20, activity.getWindowManager());
	}
}
