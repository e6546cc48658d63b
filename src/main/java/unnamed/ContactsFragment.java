/*
 * Shows the shared contact adapter from ConversationManager as a list. A tap opens a detail
 * screen, and a long press keeps a single highlighted row whose changes are reported to the
 * hosting activity through PagerListener. The scroll position lives in the ScrollPositions
 * singleton under ListType.CONTACT: onPause saves it and onResume restores it after the list is
 * refreshed. onAttach must have bound the listener before any click arrives, and onActivityCreated
 * reads the theme colours that the selection code uses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.gui.fragments.activities.ContactDetail;

public final class ContactsFragment extends SherlockListFragment implements AdapterView.OnItemLongClickListener {
    private static final String TAG = "FContacts";
    /**
     * The hosting activity, cast in onAttach. It is told when a selection starts, moves or is
     * cancelled.
     */
    private PagerListener listener;
    private ListView listView;
    /**
     * The row view highlighted by a long press, or null when nothing is selected. While it is set,
     * a short tap cancels the selection instead of opening details.
     */
    private View selectedRow = null;
    private ScrollPositions listPositions;
    private RelativeLayout loadingLayout;
    private Context appContext;
    private Activity activity;
    /**
     * Both values are drawable or colour resource ids from the theme, applied with
     * setBackgroundResource when a row loses or gains the highlight.
     */
    private int rowBackground;
    private int highlightColor;

    @Override
    public final void onAttach(Activity at) {
        super.onAttach(at);
        try {
            this.listener = (PagerListener) at;
        } catch (ClassCastException e) {
            throw new ClassCastException(String.valueOf(at.toString()) + " must implement ITransmitClick");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.appContext = this.activity.getApplicationContext();
        this.listPositions = ScrollPositions.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_contacts, container, false);
        this.loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rlWaitLoadingContacts);
        // Hides the loading overlay; 8 is View.GONE.
        this.loadingLayout.setVisibility(8);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView = getListView();
        // The first load happens only on a fresh start. onResume calls loadContacts again in every
        // case.
        if (savedInstanceState == null) {
            loadContacts();
        }
        // Index 0 and 1 follow the order of this attribute array, and the second argument of each
        // getResourceId is used when the theme lacks that attribute.
        TypedArray a = this.activity.getTheme().obtainStyledAttributes(new int[]{R.attr.background_row_general, R.attr.ffPrimaryColor});
        this.rowBackground = a.getResourceId(0, R.drawable.background_adapter_user_orange);
        this.highlightColor = a.getResourceId(1, R.color.default_transparent);
    }

    /**
     * With no adapter available, the list gets no adapter and no long-press listener, but its
     * background is still tiled.
     */
    private void loadContacts() {
        ContactsAdapter contactsAdapter = ConversationManager.getContactAdapter();
        if (contactsAdapter != null) {
            setListAdapter(contactsAdapter);
            contactsAdapter.notifyDataSetChanged();
            this.listView.setOnItemLongClickListener(this);
        }
        ActivityUtils.tileBackground(this.listView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the shared list before rebinding, so the restored position is checked against
        // current data.
        ConversationManager.refreshContactList();
        loadContacts();
        if (this.listPositions != null && this.listView != null) {
            int position = this.listPositions.getPosition(ListType.CONTACT);
            // The saved position is applied only when it is still inside the list. For example, a
            // saved position of 40 with 30 contacts leaves the list where it is.
            if (ConversationManager.getContactAdapter() != null && position < ConversationManager.getContactAdapter().getCount()) {
                this.listView.setSelectionFromTop(position, this.listPositions.getOffset(ListType.CONTACT));
            }
        }
    }

    @Override
    public final void onPause() {
        int offset;
        super.onPause();
        if (this.listView != null) {
            // The offset is the top of the first visible row in pixels, usually zero or negative.
            // With first visible position 12 and child top -35, onResume puts row 12 back 35
            // pixels above the top edge.
            View v = this.listView.getChildAt(0);
            if (v != null) {
                offset = v.getTop();
            } else {
                offset = 0;
            }
            this.listPositions.savePosition(ListType.CONTACT, this.listView.getFirstVisiblePosition(), offset);
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (this.selectedRow == null) {
            // A contact opens only when it has a non-blank name and at least one phone and its
            // name is not exactly "Service".
            if (position >= 0 && ConversationManager.getContactAdapter() != null) {
                Contact user = ConversationManager.getContactAdapter().getContact(position);
                if (user != null && !ValueChecks.isBlank(user.displayName) && !ValueChecks.isEmpty(user.phones) && !user.displayName.equals("Service")) {
                    Intent intent = new Intent(this.appContext, ContactDetail.class);
                    intent.putExtra("user_object", user);
                    startActivity(intent);
                    return;
                }
                return;
            }
            return;
        }
        clearSelection();
        this.listener.onCancel2();
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        Contact contact = ConversationManager.getContactAdapter().getContact(position);
        // The "lordera Service" entry, matched ignoring case, can never be selected.
        if (contact != null && !ValueChecks.equalsIgnoreCase(contact.displayName, "lordera Service")) {
            // There are three cases: no selection highlights this row and reports onPageChanged;
            // pressing the selected row again restores its background, reports onCancel2 and
            // clears it; any other row is reported through onItemChanged and becomes the
            // highlighted one.
            if (this.selectedRow == null) {
                this.selectedRow = v;
                this.selectedRow.setBackgroundResource(this.highlightColor);
                this.listener.onPageChanged(position);
            } else if (this.selectedRow.equals(v)) {
                this.selectedRow.setBackgroundResource(this.rowBackground);
                this.listener.onCancel2();
                this.selectedRow = null;
            } else {
                this.listener.onItemChanged(position);
                this.selectedRow = v;
                this.selectedRow.setBackgroundResource(this.highlightColor);
            }
        }
        // Returning true marks the long press as handled, including for the excluded entry.
        return true;
    }

    // Restores the normal background of the highlighted row and forgets it
    public final void clearSelection() {
        if (this.selectedRow != null) {
            this.selectedRow.setBackgroundResource(this.rowBackground);
            this.selectedRow = null;
        }
    }
}
