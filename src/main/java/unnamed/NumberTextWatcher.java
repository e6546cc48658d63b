/*
 * Watches the dial pad's digits field and, once it holds two or more characters, asks
 * ContactRepository for entries matching the text, stores them in the fragment's matchingContacts
 * and shows their count on the suggestion view; shorter text or a null result hides that view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NumberTextWatcher  implements TextWatcher {

	final DialPadFragment	dialPad;

	NumberTextWatcher(DialPadFragment dialPad) {
		this.dialPad = dialPad;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Text of one character or fewer hides the view but leaves the previous matchingContacts
		// list in place.
		if (text.length() > 1) {
			dialPad.matchingContacts = ContactRepository.getInstance().findCallEntriesByFilter(text.toString());
			if (dialPad.matchingContacts != null) {
				dialPad.widgets.possibleNumbers.setVisibility(View.VISIBLE);
				dialPad.widgets.possibleNumbers.setText(dialPad.matchingContacts.size() + "");
			} else {
				dialPad.widgets.possibleNumbers.setVisibility(View.GONE);
			}
		} else {
			dialPad.widgets.possibleNumbers.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
