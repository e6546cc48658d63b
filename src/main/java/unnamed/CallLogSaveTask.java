/*
 * Records a finished call in the history on a background thread: ApiClient closes the call and
 * returns its cost, and a CallLogEntry is built from that cost, the number, the mode and a
 * resolved name. The entry is stored through CallLogDao and HistoryCache, and the saved balance is
 * updated. On success, the history adapter captured at construction is refilled on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.lordera.sip.entity.CallCostInfo;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;

public final class CallLogSaveTask extends AsyncTask {

	private final Context context;
	private final int callMode;
	private final String number;
	private final CallLogAdapter adapter;

	/**
	 * Each argument is checked up front, and a bad one raises NullPointerException, so a
	 * constructed task always has a context and a non-blank number.
	 */
	public CallLogSaveTask(Context appContext, int state, String calledNumber) {
		if (appContext == null)
			throw new NullPointerException(
					"Cannot save new log entry with context == null");
		if (ValueChecks.isAbsent(state))
			throw new NullPointerException(
					"Cannot save new log entry with callMode == null");
		if (ValueChecks.isBlank(calledNumber))
			throw new NullPointerException(
					"Cannot save new log entry with number == null");
		context = appContext;
		callMode = state;
		number = calledNumber;
		adapter = ConversationManager.getHistoryAdapter();
	}

	protected final Object doInBackground(Object args[]) {
		return saveLogEntry();
	}

	private Boolean saveLogEntry() {
		boolean sawName = false;
		try {
			CallCostInfo costInfo = ApiClient.finishUserCall(context);
			CallLogEntry logEntry = new CallLogEntry();
			// Without a history adapter or a cost reply, nothing is stored and the task yields
			// false; onLogSaved relies on this, because true implies the adapter was present.
			if (adapter != null && costInfo != null) {
				logEntry.setCost(costInfo.getCall_cost());
				logEntry.setDate(System.currentTimeMillis());
				logEntry.setNumber(number);
				logEntry.setState(callMode);
				logEntry.setNormalizedNumber(PhoneNumberNormalizer
						.normalize(number));
				SipPreferences.setBalance(costInfo.getUser_credit());

				// The three spellings 2000, +2000 and 002000 get a fixed service name instead of a
				// contact lookup; any other number is looked up only when its normalized form has
				// text, and otherwise falls back to its raw text.
				if (!logEntry.getNumber().equals("2000")
						&& !logEntry.getNumber().equals("+2000")
						&& !logEntry.getNumber().equals("002000")) {
					if (ValueChecks.hasText(logEntry.getNormalizedNumber())) {
						ContactRepository.getInstance();
						Contact contact = ContactRepository
								.findContactByNumber(number);
						if (contact != null
								&& ValueChecks.hasText(contact.displayName)
								&& ValueChecks.isPresent(contact.id)) {
							logEntry.setForeignKey(contact.id);
							logEntry.setName(contact.displayName);
							sawName = true;
						}
					}
				} else {
					logEntry.setName("lordera Service");
					sawName = true;
				}
				if (!sawName)
					logEntry.setName(number);
				CallLogDao.addHistory(context, logEntry);
				HistoryCache.addHistoryEntry(logEntry);
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	protected final void onPostExecute(Object result) {
		onLogSaved((Boolean) result);
	}

	private void onLogSaved(Boolean saved) {
		super.onPostExecute(saved);
		if (saved) {
			adapter.setItems(HistoryCache.getHistoryForPreference(context));
			adapter.notifyDataSetChanged();
		}
	}
}
