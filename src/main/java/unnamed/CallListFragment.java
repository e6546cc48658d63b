/*
 * Shows call records in a list: the adapter is created or emptied once the activity exists, and a
 * CallRecordsDbTask is started with a CallListHandler bound to this fragment, so loaded records
 * come back through that handler rather than through this class. Scroll position is saved to
 * ScrollPositions under ListType.CALLLIST on pause and restored on resume. Tapping a row opens
 * CallListDetail with that row's record.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.UserCallRecordDetailsCdr;
import com.lordera.sip.gui.fragments.activities.CallListDetail;

public final class CallListFragment extends SherlockListFragment implements AdapterView.OnItemClickListener {
  private static final String TAG = "FCallList";
  Activity activity;
  CallListAdapter adapter;
  Handler handler = new CallListHandler(this);
  RelativeLayout loadingLayout;
  private ListView listView;
  private ScrollPositions positionStore;
  private View rootView;


  public final void onCreate(Bundle cdr) {
    super.onCreate(cdr);
    this.activity = this.getActivity();
    // Kept only for the non-null check in onResume; the position calls themselves are static.
    this.positionStore = ScrollPositions.getInstance();
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle cdr) {
    this.rootView = inflater.inflate(R.layout.activity_calllist, container, false);
    this.loadingLayout = (RelativeLayout)this.rootView.findViewById(R.id.rlWaitLoadingHistory);
    return this.rootView;
  }

  public final void onActivityCreated(Bundle cdr) {
    super.onActivityCreated(cdr);
    this.listView = this.getListView();
    this.listView.setOnItemClickListener(this);
    ActivityUtils.tileBackground(this.listView);
    // A kept adapter is emptied instead of replaced, so a recreated view starts blank before the
    // database task runs again.
    if(this.adapter == null) {
      this.adapter = new CallListAdapter(this.activity );
    } else {
      this.adapter.clearItems();
    }

    // The adapter is attached before the database task below is started with the shared handler.
    this.setListAdapter(this.adapter);
    (new CallRecordsDbTask(this.activity, this.handler)).execute(new Void[0]);
  }

  public final void onListItemClick(ListView listView, View v, int position, long id) {
    super.onListItemClick(listView, v, position, id);
  }

  public final void onResume() {
    super.onResume();
    if(this.positionStore != null && this.listView != null) {
      ListType listType = ListType.CALLLIST;
      int position = ScrollPositions.getPosition( listType);
      // Restores only when the saved row exists in the adapter: a saved position of 12 with 10
      // rows is skipped instead of scrolling past the end.
      if(this.adapter != null && position < this.adapter.getCount()) {
        ListView list = this.listView;
        ListType offsetListType = ListType.CALLLIST;
        int offset = ScrollPositions.getOffset( offsetListType);
        list.setSelectionFromTop( position, offset);
      }

    }
  }

  public final void onPause() {
    super.onPause();
    // The first visible child's top is its pixel offset from the list's top: a row scrolled 30px
    // off screen gives -30, and an empty list gives 0.
    View firstChild = this.listView.getChildAt(0);
    int top;
    if(firstChild != null) {
      top = firstChild.getTop();
    } else {
      top = 0;
    }

    int firstVisible = this.listView.getFirstVisiblePosition();
    // Saving (12, -30) lets onResume call setSelectionFromTop(12, -30) to put the same row back at
    // the same offset.
    ScrollPositions.savePosition( ListType.CALLLIST, firstVisible, top);
  }

  private void setupAdapter() {
    if(this.adapter == null) {
      this.adapter = new CallListAdapter(this.activity);
    } else {
      this.adapter.clearItems();
    }

    this.setListAdapter(this.adapter);
  }

  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    if(this.adapter != null) {
      // getCdr may give null for the position, and then the tap does nothing.
      UserCallRecordDetailsCdr cdr = this.adapter.getCdr(position);
      if(cdr != null) {
        Intent intent = new Intent(this.activity, CallListDetail.class);
        // The detail activity receives the record in its extras under the key extra_cdr_object.
        intent.putExtra("extra_cdr_object", cdr);
        this.startActivity(intent);
      }
    }

  }
}
