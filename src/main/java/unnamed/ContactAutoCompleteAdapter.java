package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Contact list adapter.
 */
public final class ContactAutoCompleteAdapter extends ArrayAdapter {

    private static final String TAG = "AAutoCompleteContact";
    
    // list of items
    ArrayList<PhoneP> items;

    private Context context;

    // A cache to filter the original list
    private Filter filter;

    @Override
    public final void add(final Object object) {
	
	PhoneP phone = (PhoneP)object;
	if (this.items != null) {
	    this.items.add(phone);
	}
	if (this.notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public final void addAll(final Object... array) {
	
	// The varargs elements are copied into a PhoneP[]; a non-PhoneP element throws ArrayStoreException.
	PhoneP[] phones = Arrays.copyOf(array, array.length, PhoneP[].class);
	if (this.items != null) {
	    for (PhoneP p : phones) {
		this.items.add(p);
	    }
	}
	if (this.notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public final Object getItem(final int position) {
	// Positions past the end throw IndexOutOfBoundsException from the list rather than returning
	// null.
	return getPhone(position);
    }

    @Override
    public final void insert(final Object object, final int index) {
	
	PhoneP phone = (PhoneP)object;
	if (this.items != null) {
	    this.items.add(index, phone);
	}
	if (this.notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public final void remove(final Object object) {
	
	PhoneP phone = (PhoneP)object;
	
	if (ValueChecks.hasItems(this.items)) {
	    this.items.remove(phone);
	}
	if (this.notifyOnChange) notifyDataSetChanged();
    }
    // Lock used by the filter when it builds or replaces the content of
    // [items].
    final Object lock = new Object();

    // indicates whether or not [notifyDataSetChanged] must be called whenever
    // [list] is modified - defaults to true.
    private boolean notifyOnChange = true;

    /**
     * Contructor
     * 
     * @param context
     *            The current context.
     */
    public ContactAutoCompleteAdapter(final Context context) {
	// The layout id goes to ArrayAdapter, but getView inflates its own rows and never uses the
	// superclass rendering.
	super(context, R.layout.adapter_autocomplete);

	this.context = context;
	this.items = new ArrayList<PhoneP>();
    }

    @Override
    public final void clear() {
	// Unlike the other mutators, clear does not notify observers; callers must call
	// notifyDataSetChanged themselves.
	if (ValueChecks.hasItems(this.items)) {
	    this.items.clear();
	}
    }

    private void addPhone(final PhoneP phone) {
	if (ValueChecks.hasItems(this.items)) {
	    this.items.add(phone);
	}
	
	if (notifyOnChange) {
	    notifyDataSetChanged();
	}
	
    }

    /**
     * Adds the specified Collection at the end of the list.
     * 
     * @param collection
     *            The Collection to add at the end of the list.
     */
    @Override
    public final void addAll(final Collection collection) {
	if (this.items != null) {
	    this.items.addAll(collection);
	}
	if (notifyOnChange) {
	    notifyDataSetChanged();
	}
    }

    /**
     * Adds the specified items at the end of the list.
     * 
     * @param phones
     *            The items to add at the end of the list.
     */
    private void addPhones(final PhoneP... phones) {
	if (ValueChecks.hasItems(this.items)) {
	    
	    for (PhoneP p : phones) {
	    	this.items.add(p);
	    }
	}
	if (notifyOnChange) notifyDataSetChanged();
    }

    private void insertPhone(final PhoneP phone, final int index) {
	if (ValueChecks.hasItems(this.items)) {
	    this.items.add(index, phone);
	}
	if (notifyOnChange) notifyDataSetChanged();
    }

    
    private void removePhone(final PhoneP phone) {
	if (ValueChecks.hasItems(this.items)) {
	    this.items.remove(phone);
	}
	if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public final void sort(final Comparator comparator) {
	
	// Sorts only the current items, which publishResults replaces on the next filter pass.
	Collections.sort(this.items, comparator);
	
	if (notifyOnChange) notifyDataSetChanged();
    }
    
    @Override
    public final void notifyDataSetChanged() {
	super.notifyDataSetChanged();
	// The flag goes back to true after every notify, so setNotifyOnChange(false) lasts only until
	// the next notification.
	this.notifyOnChange = true;
    }

    @Override
    public final void setNotifyOnChange(final boolean notifyOnChange) {
	this.notifyOnChange = notifyOnChange;
    }

    @Override
    public final void notifyDataSetInvalidated() {
	super.notifyDataSetInvalidated();
    }
    
    @Override
    public final int getCount() {
	// Count and positions always refer to the list last installed by the filter.
	return this.items.size();
    }

    /**
     * Returns the item associated with the specified position in the
     * list.
     * 
     * @param position
     *            The position of the item whose data we want within the adapter's
     *            data set.
     * @return The item at the specified position.
     */
    public final PhoneP getPhone(final int position) {
	return this.items.get(position);
    }

    @Override
    public final View getView(final int position, final View view,
	    final ViewGroup parent) {

	View result = null;

	// Recycled rows are reused as they are; the two TextViews are still looked up on every call.
	if (view == null) {
	    // inflate the layout
	    result = View.inflate(this.context, R.layout.adapter_autocomplete, null);
	} else {
	    result = view;
	}

	final TextView tvName = (TextView) result.findViewById(R.id.tvName);
	final TextView tvNumber = (TextView) result.findViewById(R.id.tvNumber);

	final PhoneP item = getPhone(position);
	
	// Rows show displayName above phoneNumber from the PhoneP at this position.
	tvName.setText(item.displayName);
	tvNumber.setText(item.phoneNumber);

	return result;
    }

    /**
     * Returns the filter that looks up the phones matching the typed text.
     */
    @Override
    public final Filter getFilter() {
	// The filter is created once and reused, holding a reference to this adapter.
	if (this.filter == null) {
	    this.filter = new ContactFilter2(this);
	}
	return this.filter;
    }
}
