/*
 * Lets the user pick an alias CLI number and stores the choice in preferences before moving on to
 * activation. On first creation it starts RefreshAliasCLI with START, sets a FreeSmsNumberAdapter
 * on the list and runs AliasCliTask to fill it, with results going to FreeSmsMessageHandler. On
 * recreation it rebuilds the adapter from the saved number list and checked position. Tapping a
 * row checks it and saves its number. onDestroy sends STOP to the refresh service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.AliasCLIActivation;
import com.lordera.sip.service.RefreshAliasCLI;

import java.util.ArrayList;

public final class AliasCliNumberFragment extends SherlockListFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /*
     * Debugging & Logging
     */
    private static final String TAG = "FAliasCLINumber";

    /**
     * Layout related fields. Activity is needed to access the context
     */
    Activity activity;
    private Context appContext;
    /**
     * Default shared preferences; the chosen number is kept under alias_cli_number, which
     * AliasCliFinishFragment reads later.
     */
    private SharedPreferences prefs;

    /**
     * Handler receiving the results of the alias CLI task
     */
    private Handler handler = new FreeSmsMessageHandler(this);

    /**
     * list of the alias CLI numbers
     */
    ArrayList<String> cliNumbers;

    /**
     * The ListView that will show the elements from the adapter
     */
    ListView lv;

    /**
     * The adapter holding the alias CLI numbers
     */
    private FreeSmsNumberAdapter adapter;

    /**
     * number position of checked fields
     */
    private int checkedPosition = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        appContext = activity.getApplicationContext();

        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_freesmsgermany_number,
                container, false);

        TextView tvToActivation = (TextView) v
                .findViewById(R.id.tvFreeSMS_num);

        tvToActivation.setOnClickListener(this);

        // setting the background
        ActivityUtils.tileBackground(v.findViewById(R.id.llFreeSMS_num));

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cliNumbers may be null here; the restore path checks it with hasItems before use.
        outState.putStringArrayList("cliArray", cliNumbers);
        outState.putInt("checkPosition", checkedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // A null bundle means first creation, so the service start and the fetch happen only then,
        // not on rotation.
        if (savedInstanceState == null) {

            activity.startService(new Intent(appContext,
                    RefreshAliasCLI.class).putExtra("START", true));

            // creating a new adapter for the list view
            adapter = new FreeSmsNumberAdapter(this, appContext);

            // the adapter will be filled with data as soon as the task will be
            // done

            setListAdapter(adapter);

            // Runs asynchronously and fills the adapter it is given; until then the list stays
            // empty.
            new AliasCliTask(handler, appContext, adapter).execute();

            // onActivityCreated runs after onCreateView, so the list view already exists here.
            lv = getListView();
            lv.setOnItemClickListener(this);

        } else {

            cliNumbers = savedInstanceState
                    .getStringArrayList("cliArray");

            checkedPosition = savedInstanceState.getInt("checkPosition");

            // creating a new adapter for the list view
            if (adapter == null)
                adapter = new FreeSmsNumberAdapter(this, appContext);

            // fill adapter with data instantly
            if (ValueChecks.hasItems(cliNumbers)) {
                adapter.setNumbers(cliNumbers);
                adapter.notifyDataSetChanged();
            }

            setListAdapter(adapter);

            // setting list and adapter
            lv = getListView();
            lv.setOnItemClickListener(this);

            // Restores the check mark only after the adapter is attached to the list.
            adapter.setChecked(checkedPosition);
        }

    }

    /**
     * all click listener
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvFreeSMS_num:

            // Saves a default only when no number is stored and the adapter has rows; it takes
            // entry 1, the same as the initial checkedPosition.
            if (prefs.getString("alias_cli_number", "").equals("")
                    && adapter != null && adapter.getCount() > 0) {

                prefs.edit()
                        .putString("alias_cli_number",
                                adapter.getEntry(1).getAsString("number"))
                        .commit();
            }

            startActivity(new Intent(appContext, AliasCLIActivation.class));
            activity.finish();
            break;

        default:
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Rows with no entry are ignored, leaving the check mark, the saved number and
        // checkedPosition unchanged.
        if (adapter.getEntry(position) != null) {

            adapter.setChecked(position);

            prefs.edit()
                    .putString(
                            "alias_cli_number",
                            adapter.getEntry(position).getAsString(
                                    "number")).commit();
            // Kept so onSaveInstanceState can restore the same check mark.
            checkedPosition = position;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the refresh that onActivityCreated started, also when leaving through the
        // activation link.
        stopRefreshService();

    }

    private void stopRefreshService() {
        Intent intent = new Intent(appContext, RefreshAliasCLI.class);
        intent.putExtra("STOP", true);
        // The stop request goes through startService with a STOP extra, which the service handles
        // itself.
        activity.startService(intent);
    }
}
