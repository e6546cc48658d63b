/*
 * Adapter for one conversation's messages, inflating incoming and outgoing rows from separate
 * layouts. Data arrives through onMessagesLoaded, or through onLoadFailed from MessageIndex under
 * the last stored key. Each load rebuilds the list of image attachments that the gallery opens
 * with. Rows reuse views through a MessageViewHolder kept in the view tag, and picture and geo
 * views get ClickTag tags so onClick and onLongClick can map a tapped view back to its message by
 * id. setListener and setImageLoader supply the text formatter and image loader that getView uses,
 * and long clicks go to the Handler from setHandler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.gui.activities.ImageGallery;
import com.lordera.sip.gui.widget.AspectRatioImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class MessageDetailAdapter extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener,
		MessagesLoadListener{
	
	private static final String TAG = "AMessageDetail";
	
	private Context context;

	private ArrayList<SmsMessage2> messages;
	/**
	 * Formats message text with smileys in getView; it stays null until setListener is called.
	 */
	private SmileyParser listener = null;
	private ImageLoader imageLoader;
	/**
	 * Image attachments of all loaded messages, in message order. updateImages rebuilds this list,
	 * and it is handed to the gallery together with an index into it.
	 */
	private ArrayList<Attachment> images;
	/**
	 * Full-size path of the last valid image found in the clicked message.
	 */
	private String imagePath = null;
	private Bitmap outgoingPlaceholder = null;
	private Bitmap incomingPlaceholder = null;
	
	/**
	 * ListView needs each type to lie in 0 to getViewTypeCount() minus 1, and getItemViewType only
	 * ever returns 0 or 1, never TYPE_UNKNOWN.
	 */
	private static final int TYPE_OUTGOING = 1;
    private static final int TYPE_INCOMING = 0;
    private static final int TYPE_UNKNOWN = 2;
	
    /**
     * Receives long-click events; while it is null, long clicks are consumed without further
     * effect.
     */
    private Handler handler = null;
    
    //key of the shown conversation, used to reload it from the message index
    private String contactKey;
    
    public MessageDetailAdapter(Context context) {
    	
    	this.context = context;
	  
    	images = new ArrayList<Attachment>();
    }
    
    public void setImageLoader(ImageLoader imageLoader)
    {
    	this.imageLoader = imageLoader;
    }
    
    @Override
	public Object getItem(int position) {
	    return getMessage(position);
	}
	
	@Override
	public int getItemViewType(int position) {
	
		// Messages the user sent use the outgoing layout; every other message uses the incoming
		// one.
		SmsMessage2 msg = getMessage(position);
	    
		if (msg.sentFromUser()) {
	        return TYPE_OUTGOING;
	    } else {
	        return TYPE_INCOMING;
	    }
	}

	@Override
	public int getViewTypeCount() {
	    return 2;
	}
	
	@Override
	public int getCount() {
		if(messages != null){
			return messages.size();
		}
		else{
			return 0;
		}
	}

	private SmsMessage2 getMessage(int idx){
		
		// Returns null for a null or empty list, or for an index at or past the size.
		if(ValueChecks.hasItems(messages) && messages.size() > idx){
		    return messages.get(idx);
		   }
		return null;
	}
	
	@Override
	public long getItemId(int position) {
	  return position;
	}
	
	@Override
	public boolean hasStableIds() {
	  return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
	
		return false;
	}

	/**
	 * Rows cannot be selected as list items: taps go to the picture and geo views' own listeners,
	 * and long clicks go to the row.
	 */
	@Override
	public boolean isEnabled(int position) {
		
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MessageViewHolder holder;
		View view = convertView;
				
		int type = getItemViewType(position);
		//Setting the view
		
		 // Get the view and its view holder.
		if (view == null) {
		     
			// The layout depends on the row type, and because getViewTypeCount keeps the two kinds
			// apart, a convertView always has the matching layout.
			switch(type){
			
				case TYPE_INCOMING:
					view = View.inflate(context, R.layout.adapter_message_detail_incoming, null);
					holder = new MessageViewHolder(this, view);
					
					// Placeholders are applied only when a row is first inflated, so rows that
					// already exist keep their earlier image after a later setPlaceholders call.
					if(incomingPlaceholder != null){
						holder.contactImage.setImageBitmap(incomingPlaceholder);
					}
					break;
                
				case TYPE_OUTGOING:
					view = View.inflate(context, R.layout.adapter_message_detail_outgoing, null);
					holder = new MessageViewHolder(this, view);
					
					if(outgoingPlaceholder != null){
						holder.contactImage.setImageBitmap(outgoingPlaceholder);
					}
					break;
					
				default:
	           	//should never be reached
				
					holder = null;
					break;
			 }
			
			// The row itself reports long clicks, and onLongClick reads the MessageViewHolder from
			// its tag.
			view.setOnLongClickListener(this);
		 }
		 else {
		     
			 holder = (MessageViewHolder)view.getTag();
		 }
		
		//Message data
		SmsMessage2 msg = getMessage(position);
		if(msg != null){
			
			// Storing the id lets onLongClick find the message behind a recycled row.
			holder.messageId = msg.messageId;
			
			String s = "id: " + msg.messageId;
			//Attachments
			ArrayList<Attachment> asset = msg.getAttachments();
			
			if(ValueChecks.hasItems(asset)){
				
				//will be set to true when there is at least one attachment with a valid image
				boolean hasImage = false;
				
				//will be set to true when there is at least one attachment with a valid geolocation
				boolean hasGeo = false;
				
				// The flags keep a view visible once an earlier attachment showed it. For example,
				// with attachments [valid image, non-image], the first makes the picture visible
				// and the second's else-branch is skipped. Each valid image is loaded into the
				// same picture view.
				for(Attachment a : asset){
				
					//Images
					if(a.isValidImage()){

						imageLoader.loadImage(a.previewImagePath, holder.pictureView);
						//set click tag
						holder.pictureView.setTag(new ClickTag(this, ClickTag.ACTION_IMAGE, msg.messageId));
						holder.pictureView.setVisibility(View.VISIBLE);
						
						hasImage = true;
						
					}else if(! hasImage){
						holder.pictureView.setVisibility(View.GONE);
					}
					
					//Geolocation
					if(AppSettings.geoEnabled && a.isValidGeolocation()){
						
						holder.geoView.setTag(new ClickTag(this, ClickTag.ACTION_GEO, msg.messageId));
						holder.geoView.setVisibility(View.VISIBLE);
						hasGeo = true;
						
					}else if(! hasGeo){
						holder.geoView.setVisibility(View.GONE);
					}
				}
				
				//set click listeners
				if(hasImage){
					holder.pictureView.setOnClickListener(this);
					holder.pictureView.setOnLongClickListener(this);
				}
				if(hasGeo){
					holder.geoView.setOnClickListener(this);
					holder.geoView.setOnLongClickListener(this);
				}
			}
			else{//just to make sure
				
				//hide view
				holder.pictureView.setVisibility(View.GONE);
				//hide geo view
				holder.geoView.setVisibility(View.GONE);
			}
			// Only outgoing rows show a delivery state; incoming rows hide the state view.
			if(type == TYPE_OUTGOING){
				
				//display message state
				String state = msg.getState(context);
				holder.stateView.setText(state);
			}
			else{
				holder.stateView.setVisibility(View.GONE);
			}
			// Text passes through replaceSmileys and then addSmileys of the parser given to
			// setListener. Empty text hides the text view.
			if(ValueChecks.hasText(msg.text)){
			
				//format text
				String plainText = listener.replaceSmileys(msg.text, false); 									
				CharSequence processedText = listener.addSmileys(plainText, false); 
				holder.textView.setText(processedText);
				holder.textView.setVisibility(View.VISIBLE);
				
			}
			else{
				holder.textView.setVisibility(View.GONE);
			}
			

			//display time(stamp)
			long date = msg.date;
			Calendar.getInstance();
			// The pattern gives hour and minute, then day and short month name in the default
			// locale; a trailing space is appended.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm dd.MMM");
			String time = formatter.format(date);
			holder.dateView.setText(time + " ");
			
			// The holder is put back into the tag on every bind, where later getView calls and
			// onLongClick read it.
			view.setTag(holder);
			
		}

		return view;
	}

	public void setListener(SmileyParser l){
		
		listener = l;
	}
	
	@Override
	public void onMessagesLoaded(ArrayList<SmsMessage2> data, String key) {
	
		// Keeps the caller's list by reference. A null key keeps the previous contactKey, so
		// onLoadFailed can still reload that conversation.
		messages = data;
		
		if(key != null){
			contactKey = key;
		}
	
		String s = "count: " + getCount();
		
		//collect image attachments
		updateImages();
		
		notifyDataSetChanged();
	}
	
	@Override
	public void onLoadFailed() {
		
		// Falls back to the in-memory MessageIndex entry for the last conversation key; when there
		// is no entry, the current messages stay.
		ArrayList<SmsMessage2> noCache = MessageIndex.getEntriesByKey().get(contactKey);
		
		if(noCache != null){
			messages = noCache;
			
			updateImages();
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Resets the key and the messages without notifying the list or clearing images, so the change
	 * shows on the next notifyDataSetChanged.
	 */
	public void clear(){
		contactKey = "";
		messages = null;
	}
	
	private void updateImages(){
		
		//clear old data
		if(ValueChecks.hasItems(images)){
			images.clear();
		}
		else{
			images = new ArrayList<Attachment>();
		}
		
		//go over messages and extract image attachments
		ArrayList<SmsMessage2> msgs = getMessages();
		
		if(ValueChecks.hasItems(msgs)){
			
			//outer loop
			for(SmsMessage2 m : msgs){
				
				if(m != null){
					
					ArrayList<Attachment> data = m.getAttachments();
					
					if(ValueChecks.hasItems(data)){
						
						for(Attachment a : data){
							
							// Only valid images with both a full-size and a preview path are kept,
							// so indexOfImage searches the same set the gallery shows.
							if(a != null && a.isValidImage()){
								
								if(ValueChecks.hasText(a.fullsizeImagePath) && ValueChecks.hasText(a.previewImagePath)){
									images.add(a);
								}
							}
						}
					}	
				}
			}
		}
	}
	
	private ArrayList<Attachment> getImages(){
		return images;
	}
	
	private ArrayList<SmsMessage2> getMessages(){
		return messages;
	}
	
	public void onClick(View v) {
		
		// Only views tagged with a ClickTag get this listener attached, which the cast depends on.
		ClickTag tag = (ClickTag)v.getTag();
			
		SmsMessage2 m = findMessageById(tag.messageId);
		
		if(m != null){
			
			ArrayList<Attachment> data = m.getAttachments();
			
			if(ValueChecks.hasItems(data)){
				
				switch(tag.action){
			
					// Starts one map activity for each valid geolocation attachment, so a message
					// with two locations opens two maps.
					case ClickTag.ACTION_GEO:
						
						for(Attachment a : data){
							
							if(a.isValidGeolocation()){
							
								//GEOLOCATION
								String number = m.originNumber;
								Contact c = null;
								
								try{
									c = ContactRepository.getInstance().findContactByNumber(number);
								}catch(Exception e){
									
								}
			
								String displayName = "";
									
								if(c != null){
									displayName = c.displayName;
								}
							
								//create and start new geo intent
								String geoString  = "geo:0,0?q=" + a.latitude.doubleValue() + "," + a.longitude.doubleValue() + "&z=23";
								context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoString)));
							}								
						}
						break;
						
					case ClickTag.ACTION_IMAGE:
						// index starts at 0 and takes the gallery position of the message's last
						// valid image. If that image is not in the gallery list, indexOfImage
						// gives -1 and no gallery opens.
						int index = 0;	
						
						for(Attachment a : data){
							
							if(a.isValidImage()){
							
								//IMAGE
								imagePath = a.fullsizeImagePath;
								index = indexOfImage(imagePath);
							}								
						}
						
						if(index >= 0){
							
							Intent i = new Intent(context, ImageGallery.class);
							i.putExtra("extra_image_position", index);
							i.putParcelableArrayListExtra("extra_image_attachments", images);
							context.startActivity(i);
						}
						
						break; 
						
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * Case-insensitive linear search of the gallery list by full-size path. It returns the first
	 * match, or -1 for an empty list, a blank path or no match.
	 */
	private int indexOfImage(String path){
		
		int idx = -1;
		
		if(ValueChecks.hasItems(images) && ValueChecks.hasText(path)){
			
			for(int i = 0; i < images.size(); i++){
			
				String s = images.get(i).fullsizeImagePath;
				
				if(ValueChecks.equalsIgnoreCase(s, path)){
					return i;
				}
			}
		}
		
		return idx;
	}
	
	private void openMap(double latitude, double longitude){
		
		//create and start new geo intent
		String geoString  = "geo:0,0?q=" + latitude + "," + longitude + "&z=23";
		context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoString)));
	}
	
	public void setPlaceholders(Bitmap outgoing, Bitmap incoming){
		
		outgoingPlaceholder = outgoing;
		incomingPlaceholder = incoming;
	}
	
	@Override
	public boolean onLongClick(View v) {
		
		int id = -1;
		
		// Rows carry a MessageViewHolder, while picture and geo views carry a ClickTag; a failed
		// cast shows which kind was pressed.
		try{
			MessageViewHolder mvh = (MessageViewHolder)v.getTag();
			
			id = mvh.messageId; 
		}
		catch(ClassCastException ex){//it's a click tag
			ClickTag ct = (ClickTag)v.getTag();
			id = ct.messageId;
		}
		
		SmsMessage2 msg = findMessageById(id);
		
		String s = "message onLongClick: " + msg;
		
		// Sends the message object to the handler, using the ordinal of AMESSAGEDETAIL_LONG_CLICK
		// as the message code.
		if(this.handler != null && msg != null){
        	
        	Message handlerMsg = this.handler.obtainMessage(UiEvent.AMESSAGEDETAIL_LONG_CLICK.ordinal(), msg);
        	handler.sendMessage(handlerMsg);
        }
		
		// Returning true consumes the long click even when nothing was sent.
		return true;
	}
	
	public void setHandler(Handler handler){
		
		this.handler = handler;
	}
	
	/**
	 * Linear search by id; returns the first match, or null when none matches.
	 */
	private SmsMessage2 findMessageById(int id){
		
		if(ValueChecks.hasItems(messages)){
		
			for(SmsMessage2 msg : messages){
				
				if(ValueChecks.areEqual(msg.messageId, id)){
					
					return msg;
				}
			}
		
		}
		
		return null;
	}
}
