/*
 * Supplies autocomplete suggestions for ContactAutoCompleteAdapter. performFiltering looks up
 * phones for the lowercased typed text in the ContactRepository singleton. publishResults then
 * swaps the adapter's item list for the result under the adapter's lock. A null or empty prefix
 * gives an empty result.
 */
package unnamed;

import android.widget.Filter;

import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;

/**
 * Filter that looks up the phones matching the typed text.
 */
final class ContactFilter2 extends Filter {

	final ContactAutoCompleteAdapter adapter;
	
	ContactFilter2(final ContactAutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(final CharSequence prefix) {
	    final FilterResults results = new FilterResults();
	    if (prefix != null && prefix.toString().length() != 0) {
	    	
	    	// The prefix is lowercased before the ContactRepository lookup, so the cache decides how
	    	// case is matched.
	    	final String filterValue = prefix.toString().toLowerCase();
	    
	    	ArrayList<PhoneP> values = ContactRepository.getInstance().findPhonesByFilter(filterValue);
	    	results.values = values;
	    	results.count = values.size();
	    	
	    } else {
		    
			synchronized (this.adapter.lock) {
			    final ArrayList list = new ArrayList<PhoneP>();
			    results.values = list;
			    results.count = list.size();
			}
	    }
	    String text = "results: " + results.count;
	    
	    return results;
	}

    @Override
    @SuppressWarnings("unchecked")
    protected final void publishResults(final CharSequence constraint, final FilterResults results) {
	// With zero results the adapter keeps its previous items and is only invalidated, so the old
	// list stays in items.
	if (results.count > 0) {
	    synchronized (this.adapter.lock) {
		// The result list itself becomes the adapter's list, so later add or remove calls on the
		// adapter change it.
		this.adapter.items = (ArrayList<PhoneP>) results.values;
		this.adapter.notifyDataSetChanged();
	    }
	} else {
	    this.adapter.notifyDataSetInvalidated();
	}
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
	// PhoneP's toString supplies the text put into the field when a suggestion is chosen.
	return resultValue.toString();
    }
}
