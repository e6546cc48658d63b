/*
 * Shows the call history list in a pager page and handles taps and row selection on it. onResume
 * attaches the shared history adapter from ConversationManager and starts LoadCallLogTask with a
 * LogsHandler, whose messages hide the loading overlay. It then scrolls back to the spot that
 * onPause saved in the ScrollPositions singleton. A tap opens ContactDetail for the row's contact,
 * while a long tap, or a tap on a row with no known contact, highlights the row and reports it to
 * the host activity through PagerListener. While a row is selected, the next tap only clears the
 * selection.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.gui.fragments.activities.ContactDetail;

public final class LogsFragment extends SherlockListFragment implements AdapterView.OnItemLongClickListener {
    private static final String TAG = "FLogs";
    private android.view.View rootView;
    private android.app.Activity activity;
    private android.content.Context appContext;
    /**
     * Left package-private so LogsHandler can hide it; it is null until onCreateView runs.
     */
    RelativeLayout waitLayout;
    private ScrollPositions listState;
    private ListView listView;
    private CallLogAdapter adapter;
    /**
     * The no-argument Handler constructor ties this to the looper of the thread that builds the
     * fragment; it is passed to each LoadCallLogTask.
     */
    private Handler handler = new LogsHandler(this);
    /**
     * Null means nothing is selected; a non-null value turns the next plain tap into a deselect
     * instead of opening a contact.
     */
    private android.view.View selectedView = null;
    private PagerListener listener;
    /**
     * Both resources are read from the theme in onActivityCreated, so selection must not happen
     * before then.
     */
    private int selectedColorRes;
    private int rowBackgroundRes;
    @Override
    public final void onAttach(android.app.Activity act) {
        super.onAttach(act);
        try {
            this.listener = (PagerListener) act;
        } catch (ClassCastException e) {
            throw new ClassCastException(new StringBuilder(String.valueOf(act.toString())).append(" must implement IonItemLongClickLog").toString());
        }
    }
    @Override
    public final void onCreate(android.os.Bundle icicle) {
        super.onCreate(icicle);
        this.activity = getActivity();
        this.appContext = this.activity.getApplicationContext();
        // Shared singleton, so the saved LOGS position outlives this fragment instance.
        this.listState = ScrollPositions.getInstance();
    }
    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_logs, container, false);
        this.waitLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rlWaitLoadingHistory));
        return this.rootView;
    }
    @Override
    public final void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView = getListView();
        this.listView.setFastScrollEnabled(true);
        ActivityUtils.tileBackground(this.listView);
        // getResourceId indexes follow this array's order, 0 for the row background and 1 for the
        // highlight; the second arguments are used when the theme lacks the attribute.
        android.content.res.TypedArray ta = this.activity.getTheme().obtainStyledAttributes(new int[]{R.attr.background_row_general, R.attr.ffPrimaryColor});
        this.rowBackgroundRes = ta.getResourceId(0, R.drawable.background_adapter_user_orange);
        this.selectedColorRes = ta.getResourceId(1, R.color.default_transparent);
    }
    @Override
    public final boolean onItemLongClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        toggleSelection(view, position);
        return true;
    }
    @Override
    public final void onListItemClick(android.widget.ListView l, android.view.View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (this.selectedView == null) {
            CallLogEntry entry = this.adapter.getEntry(position);
            // Rows without a number do nothing on tap.
            if ((entry != null) && (ValueChecks.hasText(entry.getNumber()))) {
                boolean isLorderaService = false;
                Contact contact = null;
                // A row named exactly "lordera Service" skips the contact cache and gets a contact
                // built on the spot.
                if ((ValueChecks.hasText(entry.getName())) && (entry.getName().equals("lordera Service")))
                    isLorderaService = true;
                else
                    try {
                        // Any exception from the lookup leaves contact null, which sends the tap
                        // to toggleSelection below.
                        contact = ContactRepository.getInstance().getContactById(entry.getForeignKey().intValue());
                    } catch (Exception e) {
                        // an unknown contact falls back to selecting the row
                    }
                if ((contact == null) && (!isLorderaService))
                    toggleSelection(v, position);
                else {
                    if (isLorderaService) {
                        contact = new Contact();
                        contact.setAsLorderaService();
                    }
                    Intent intent = new Intent(this.appContext, ContactDetail.class);
                    intent.putExtra("user_object", contact);
                    startActivity(intent);
                }
            }
        } else {
            // clearSelection does not tell the listener, so onCancel2 is called here after it.
            clearSelection();
            this.listener.onCancel2();
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Rebinding on every resume picks up the adapter ConversationManager currently holds.
        this.adapter = ConversationManager.getHistoryAdapter();
        setListAdapter(this.adapter);
        this.listView.setOnItemLongClickListener(this);
        new LoadCallLogTask(this.activity, this.handler).execute(new Void[0]);
        if (this.listState != null)
            if (this.listView != null) {
                int position = this.listState.getPosition(ListType.LOGS);
                // The saved position is restored only if the list still has that many rows; for
                // example, a saved position of 12 with 10 rows leaves the scroll as it is.
                if ((this.adapter != null) && (position < this.adapter.getCount())) {
                    this.listView.setSelectionFromTop(position, this.listState.getOffset(ListType.LOGS));
                }
            }
    }
    @Override
    public final void onPause() {
        super.onPause();
        // The first child's top is the pixel offset of the first visible row, so a top of -30 at
        // position 5 restores row 5 sitting 30 pixels above the list's top; an empty list saves
        // offset 0.
        android.view.View v = this.listView.getChildAt(0);
        int top = v != null ? v.getTop() : 0;
        this.listState.savePosition(ListType.LOGS, this.listView.getFirstVisiblePosition(), top);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    /**
     * Rebinds the adapter like onResume, but without starting a load or restoring the scroll.
     */
    private void reloadList() {
        this.adapter = ConversationManager.getHistoryAdapter();
        setListAdapter(this.adapter);
        this.listView.setOnItemLongClickListener(this);
    }
    /**
     * Three cases: nothing selected highlights the view and calls onPageChanged, the same view
     * again restores its background and calls onCancel2, and another view gets the highlight and
     * calls onItemChanged.
     */
    private void toggleSelection(android.view.View view, int position) {
        if (this.selectedView == null) {
            this.selectedView = view;
            this.selectedView.setBackgroundResource(this.selectedColorRes);
            this.listener.onPageChanged(position);
        } else if (this.selectedView.equals(view)) {
            this.selectedView.setBackgroundResource(this.rowBackgroundRes);
            this.listener.onCancel2();
            this.selectedView = null;
        } else {
            this.listener.onItemChanged(position);
            this.selectedView = view;
            this.selectedView.setBackgroundResource(this.selectedColorRes);
        }
    }
    public final void clearSelection() {
        if (this.selectedView != null) {
            this.selectedView.setBackgroundResource(this.rowBackgroundRes);
            this.selectedView = null;
        }
    }
}
