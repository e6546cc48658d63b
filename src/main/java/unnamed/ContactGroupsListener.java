/*
 * Callback that receives messages grouped under string keys, or notice that the data was cleared.
 */
package unnamed;

import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.HashMap;

public interface ContactGroupsListener
{
	public void onContactsGrouped(HashMap<String, ArrayList<SmsMessage2>> groupedContacts);
	public void onDataCleared();
}
