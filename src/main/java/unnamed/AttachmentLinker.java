/*
 * Sets attachments on SMS messages: for each message in every list of the key-to-messages map, the
 * attachment list stored under that message's messageId becomes its attachments field. Messages
 * are changed in place, and the same map object given to the constructor is returned, so callers
 * see the change through either reference.
 */
package unnamed;

import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class AttachmentLinker {

    HashMap<Integer, ArrayList<Attachment>> attachmentsByContact;
    HashMap<String, ArrayList<SmsMessage2>> contactsByKey;

    public AttachmentLinker(HashMap<Integer, ArrayList<Attachment>> attachmentsByContact,
            HashMap<String, ArrayList<SmsMessage2>> contactsByKey) {
        this.attachmentsByContact = attachmentsByContact;
        this.contactsByKey = contactsByKey;
    }

    public final HashMap<String, ArrayList<SmsMessage2>> linkAttachments() {

        // When either map fails ValueChecks.hasItems, the messages map is returned as given and no
        // message is touched.
        if (!ValueChecks.hasItems(contactsByKey) || !ValueChecks.hasItems(attachmentsByContact)) {
            return contactsByKey;
        }

        Set<String> contactsKeySet = contactsByKey.keySet();
        Set<Integer> attachmentsKeySet = attachmentsByContact.keySet();

        if (contactsKeySet == null || contactsKeySet.size() <= 0 || attachmentsKeySet == null || attachmentsKeySet.size() <= 0) {
            return contactsByKey;
        }

        for (String key : contactsKeySet) {

            ArrayList<SmsMessage2> contactMessages = contactsByKey.get(key);

            if (ValueChecks.hasItems(contactMessages)) {

                for (int i = 0; i < contactMessages.size(); i++) {

                    SmsMessage2 message = contactMessages.get(i);

                    if (message != null) {

                        int messageId = message.messageId;

                        if (ValueChecks.isPresent(messageId)) {
                            if (attachmentsKeySet.contains(messageId)) {

                                ArrayList<Attachment> allMessageAttachments = attachmentsByContact.get(messageId);

                                if (ValueChecks.hasItems(allMessageAttachments)) {

                                    // The message gets the map's list object itself, not a copy,
                                    // so messages with the same ID share one list. A message whose
                                    // ID has no non-empty entry keeps its attachments as they
                                    // were.
                                    message.attachments = allMessageAttachments;

                                }

                            }
                        }
                    }
                }

            }

        }

        return contactsByKey;
    }

}
