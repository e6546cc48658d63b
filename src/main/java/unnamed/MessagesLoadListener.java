/*
 * Callback for the messages loaded for one destination number, or for a failed load.
 */
package unnamed;

import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;

public interface MessagesLoadListener
{
	public void onMessagesLoaded(ArrayList<SmsMessage2> messages, String destNumber);
	public void onLoadFailed();
}
