/*
 * Writes a zero-cost call history entry with the fixed mode 3 for a given number in the
 * background, resolving a display name from the phone's contact tables. Unlike the other history
 * writers, it stores the entry only through CallLogDao, without touching HistoryCache, an adapter
 * or a handler.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;

public final class UnknownNumberLogTask extends AsyncTask {

    private final Context context;
    private final int callMode;
    private final String number;

    /**
     * A null context or a blank number raises NullPointerException, so the task is never built
     * without them.
     */
    public UnknownNumberLogTask(Context appContext, String calledNumber) {
        if (appContext == null) {
            throw new NullPointerException("Cannot save new log entry with context == null");
        } else {
	        callMode = 3;
	        if (ValueChecks.isAbsent(callMode))
	            throw new NullPointerException("Cannot save new log entry with callMode == null");
	        if (ValueChecks.isBlank(calledNumber))
	            throw new NullPointerException("Cannot save new log entry with number == null");
	        context = appContext;
	        number = calledNumber;
	        return;
        }
    }

    protected final Object doInBackground(Object args[]) {
        return saveLogEntry();
    }

    private Boolean saveLogEntry() {
        boolean sawName = false;
        Boolean saved;
        try {
            CallLogEntry logEntry = new CallLogEntry();
            logEntry.setCost(0.0D);
            logEntry.setDate(System.currentTimeMillis());
            logEntry.setNumber(number);
            logEntry.setState(callMode);
            logEntry.setNormalizedNumber(PhoneNumberNormalizer.normalize(number));
            // The three spellings 2000, +2000 and 002000 take a fixed service name; any other
            // number with a non-empty normalized form is matched against stored phone numbers.
            if (!logEntry.getNumber().equals("2000") && !logEntry.getNumber().equals("+2000") && !logEntry.getNumber().equals("002000")) {
                if (ValueChecks.hasText(logEntry.getNormalizedNumber())) {
	                // A negative id means no phone row matched, so no contact is loaded; a loaded
	                // contact is used only if it has a non-blank name and an id.
	                int foreignKey = PhoneDao.findContactId(context, logEntry.getNormalizedNumber());
	                Contact contact = (foreignKey >= 0 ? ContactLookup.findContactById(context, foreignKey) : null);
                    if (contact != null && ValueChecks.hasText(contact.displayName) && ValueChecks.isPresent(contact.id)) {
                        logEntry.setForeignKey(contact.id);
                        logEntry.setName(contact.displayName);
                        sawName = true;
                    }
                }
	        } else {
                logEntry.setName("lordera Service");
                sawName = true;
	        }
	        // Without a usable contact, the raw number becomes the name.
	        if (!sawName)
	            logEntry.setName(number);
	        CallLogDao.addHistory(context, logEntry);
            saved = true;
        } catch (Exception ex) {
	        ex.printStackTrace();
	        saved = true;
        }
        return saved;
    }

    protected final void onPostExecute(Object result) {
        onSaved((Boolean) result);
    }

    private void onSaved(Boolean saved) {
        super.onPostExecute(saved);
    }
}
