/*
 * Keeps the widgets of one message row (contact image, picture, geo icon, date, text and state)
 * together with the owning adapter. The adapter fills in messageId on each bind, so a long click
 * on the row can find the message it shows.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.gui.widget.AspectRatioImageView;

final class MessageViewHolder {
   
	final MessageDetailAdapter owner;
   	ImageView contactImage;
   	AspectRatioImageView pictureView;
   	ImageView geoView;
   	TextView dateView;
   	TextView textView;
   	TextView stateView;
   	int messageId;
   
   public MessageViewHolder(MessageDetailAdapter owner, View view) {
	
	   this.owner = owner;
	   contactImage = (ImageView)view.findViewById(R.id.ivContact);
	   pictureView = (AspectRatioImageView)view.findViewById(R.id.ivPicture);
       dateView = (TextView)view.findViewById(R.id.tvDate);  
	   textView = (TextView)view.findViewById(R.id.tvText); 
	   geoView = (ImageView)view.findViewById(R.id.ivGeoPosition);
	   stateView = (TextView)view.findViewById(R.id.tvState);
   }
}
