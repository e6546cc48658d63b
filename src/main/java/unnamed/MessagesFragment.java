/*
 * Shows the grouped SMS conversations from ConversationManager's adapter, keeps one long-clicked
 * row highlighted, and reports selection changes to the host PagerListener. onResume starts
 * LoadMessagesTask with a MessageHandler2 for results, attaches the current adapter straight away,
 * restores the scroll position from the shared ScrollPositions store, and opens a conversation for
 * any external number left in the default preferences. onPause writes the scroll position back, so
 * the two calls pair up around each visit. A plain tap opens MessageDetail for the tapped group
 * and marks its new messages as read, or clears the selection when a row is highlighted. onAttach,
 * onCreate and onActivityCreated set the listener, activity, preferences and list view that the
 * later callbacks use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.gui.fragments.activities.MessageDetail;

import java.util.ArrayList;

/**
 * Fragment that manages the list of all the currently-grouped SMS messages.
 */
public final class MessagesFragment extends SherlockListFragment implements AdapterView.OnItemLongClickListener {

	private static final String TAG = "FMessages";

	
	// Indicates the view clicked in fragment_messages (SMS list)
	private View selectedRow = null;
	
	/**
	 * Theme resource ids read in onActivityCreated: rowBackground restores a row when it is
	 * deselected, and transparentColor marks the selected row.
	 */
	private int rowBackground;
    private int transparentColor;
	
	/**
	 * The host activity, cast in onAttach, which receives the page, item and cancel events.
	 */
	private PagerListener listener;
	
	// Adapter used in SMS list
	private ConversationListAdapter adapter;
	
	/**
	 * A shared singleton; this fragment only uses its ListType.MESSAGE entry.
	 */
	private ScrollPositions positionStore;
	
	// SMS list reference
	private ListView listView;
	
	/**
	 * Holds the reference to the root activity for this instance.
	 */
	private Activity activity;

	/**
	 * Reference to the application context.
	 */
	Context appContext;

	/**
	 * Default preferences, read in onResume for a stored external number.
	 */
	SharedPreferences prefs;
	
	/**
	 * External number set through {@link #setExternalNumber(String, boolean)} and its pending flag.
	 */
	String externalNumber = null;
	boolean pendingExternal;
	
	/**
	 * Collection of UI asset references.
	 */
	LoadingOverlayViews holder;

	/**
	 * Receives the results of the background message load.
	 */
    private Handler handler = new MessageHandler2(this);
	
    @Override
    public final void onAttach(final Activity parent) {
		super.onAttach(parent);
		try {
			// The host must implement PagerListener; a failed cast is rethrown as a
			// ClassCastException that names the host.
			listener = (PagerListener) parent;
		} catch (ClassCastException e) {
	        throw new ClassCastException(parent.toString()
	                + " must implement ITransmitClick");
	    }
	}
	
	
    @Override
    public final void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        // These are set here because onResume and onListItemClick depend on activity, appContext,
        // prefs and positionStore.
        activity = getActivity();
        appContext = activity.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        positionStore = ScrollPositions.getInstance();
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstance) {
    	View view = inflater.inflate(R.layout.activity_messages, parent, false);
    	// Keeps the view references for this inflated layout.
    	holder = new LoadingOverlayViews(view);
    	return view;
    }
    
    @Override
    public final void onActivityCreated(final Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // getListView works only once the view exists, which is why this runs here and not in
        // onCreate.
        listView = getListView();
        listView.setFastScrollEnabled(true);
        listView.setScrollingCacheEnabled(true);
        
        ActivityUtils.tileBackground(listView);
        
        // load custom attr. defined resources - long-click action
        final TypedArray types = activity.getTheme()
        		.obtainStyledAttributes(new int[] { R.attr.background_row_general,
        				R.attr.ffPrimaryColor });

        // The second arguments are the fallbacks used when the theme does not define an attribute.
        rowBackground = types.getResourceId(0, R.drawable.background_adapter_user_orange);
        transparentColor = types.getResourceId(1, R.color.default_transparent);
    }
	
    @Override
    public final void onStart() {
    	super.onStart();
    }
    
    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    	// Three cases. With no selection, the row is highlighted and onPageChanged fires. The same
    	// row again restores its background, fires onCancel2 and clears the selection. Another row
    	// fires onItemChanged and becomes the selected row. Returning true consumes the long
    	// click.
    	if (selectedRow == null) {
    		selectedRow = view;
    		selectedRow.setBackgroundResource(transparentColor);
    		listener.onPageChanged(position);
    	} else if (selectedRow.equals(view)) {
    		selectedRow.setBackgroundResource(rowBackground);
    		listener.onCancel2();
    		selectedRow = null;
    	} else {
    		listener.onItemChanged(position);
    		selectedRow = view;
    		selectedRow.setBackgroundResource(transparentColor);
    	}
    	return true;
    }

    /**
     * Adds the number under "destination_number" only when it has text; a null number leaves the
     * intent unchanged. Any exception is ignored, and the same intent is always returned.
     */
    static Intent putDestination(final Intent intent, final String number) {
    	try {
    		if (ValueChecks.hasText(number)) {
    			intent.putExtra("destination_number", number);
    		}
    	} catch (final Exception ignored) {

    	}
        return intent;
    }
    
    /**
     * Repeats the adapter setup from onResume, and does nothing when the manager has no adapter
     * yet.
     */
    void refreshList() {
		// get the adapter used to serve data
		adapter = ConversationManager.getMessageAdapter();
		if (adapter != null) {
			adapter.attachToWindow(activity);
			this.setListAdapter(adapter);
			listView.setOnItemLongClickListener(this);
		}
    }
    
    @Override
    public final void onResume() {
        super.onResume();

        // load the messages in the background
		new LoadMessagesTask(handler).execute();
        
		// The load runs asynchronously and reports through handler, while whatever adapter exists
		// now is attached at once.
		adapter = ConversationManager.getMessageAdapter();
		
		if (adapter != null) {
			adapter.attachToWindow(activity);
			this.setListAdapter(adapter);
			listView.setOnItemLongClickListener(this);
		}
		
        // attempt to restore scroll position
        if (positionStore != null && listView != null) {
        	int messagePos = positionStore.getPosition(ListType.MESSAGE);
            // Restores only when the saved row is still in range: for example, a saved row of 12
            // with 10 rows is skipped.
            if (adapter != null && messagePos < adapter.getCount()) {
                listView.setSelectionFromTop(messagePos, positionStore.getOffset(ListType.MESSAGE));
            }
        }
        
        // The stored number is cleared before the detail screen starts, so each stored number
        // opens a conversation only once.
        final String ext = prefs.getString("extra_external_sms_number", null);
        if (ValueChecks.hasText(ext)) {
        	// consume the stored number and open its conversation
        	prefs.edit().putString("extra_external_sms_number", null).commit();
        	final Intent detailIntent = new Intent(this.appContext, MessageDetail.class);
        	putDestination(detailIntent, ext);
        	startActivity(detailIntent);
        }
    }

    @Override
    public final void onPause() {
    	super.onPause();
    	// save the scroll position
    	int savedY = 0;
    	if (listView != null) {
    		// The top child's pixel offset, or 0 when the list has no children, is saved with the
    		// first visible position for setSelectionFromTop in onResume.
    		final View topChild = listView.getChildAt(0);
    		if (topChild != null) {
    			savedY = topChild.getTop();
    		}
    		positionStore.savePosition(ListType.MESSAGE,
    				  listView.getFirstVisiblePosition(), savedY);
    	}
    }
    
    @Override
    public final void onListItemClick(final ListView parent, final View view, final int position, final long id) {
        super.onListItemClick(parent, view, position, id);
        
        // With no row selected the conversation is opened; otherwise the selection is cleared
        if (adapter != null) {
            if (selectedRow == null) {
            	final String destinationNumber = adapter.getKeyAt(position);
            	final ArrayList<SmsMessage2> messageGroup = adapter.getMessagesAt(position);
            	Boolean newMessagesArePresent = false;
            	ArrayList<Integer> newMessageIds = new ArrayList<Integer>();
            	// messages in state 1 are new; they are switched to state 2
            	for (final SmsMessage2 message : messageGroup) {
            		// Messages of type 1 are collected by id. If any exist, the DAO sets them to
            		// 2, every message in the group is set to 2 in memory, and the adapters
            		// refresh.
            		if (message.messageType == 1) {
            			newMessagesArePresent = true;
            			newMessageIds.add(Integer.valueOf(message.messageId));
            		}
            	}
            	if (newMessagesArePresent) {
            		MessageDao.setNewMessageState(appContext, newMessageIds, 2);
                	for (final SmsMessage2 msg : messageGroup) {
                		msg.messageType = 2;
                	}
                	ConversationManager.getMessageAdapter().notifyDataSetChanged();
                	adapter.notifyDataSetChanged();
            	}
            	// The conversation opens whether or not there were new messages.
            	final Intent detailIntent = new Intent(this.appContext, MessageDetail.class); 
            	putDestination(detailIntent, destinationNumber);
        		startActivity(detailIntent);
            } else {
            	// While a row is highlighted, a tap clears the selection instead of opening the
            	// conversation.
            	clearSelection();
				listener.onCancel2();
            }
        }
    }

    @Override
    public final void onDestroy() {
    	super.onDestroy();
    }

	/**
	 * Remove item from selection
	 */
	public final void clearSelection() {
		// Does nothing when no row is selected.
		if (selectedRow != null) {
			selectedRow.setBackgroundResource(rowBackground);
			selectedRow = null;
		}
	}
	
	/**
	 * Stores an external number and whether it is still pending.
	 * 
	 * @param external External (remote) number.
	 */
	public final void setExternalNumber(final String external, final boolean isPending) {
		this.externalNumber = external;
		this.pendingExternal = isPending;
	}
	
}
