/*
 * Shows the details of one call record: parties, type, cost, currency, credit type, date,
 * destination and unit count. The record arrives as the parcelable argument "extra_cdr_object".
 * onCreate reads it, and if it is missing, shows a toast and removes the fragment. onCreateView
 * then returns no view. For a record whose type is "call" the unit count is shown as an hh:mm:ss
 * duration; for any other type it is shown as a plain count under a messages header.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sip.entity.UserCallRecordDetailsCdr;

public final class CallRecordDetailFragment extends com.actionbarsherlock.app.SherlockFragment {
    private View rootView;
    /**
     * Null until onCreate reads the argument; it stays null when the argument is missing.
     */
    private UserCallRecordDetailsCdr cdr = null;
    private Activity activity;
    private Context context;

    /**
     * Matched against cdr.type ignoring case to choose the duration display.
     */
    private static final String CALL_TYPE = "call";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        // The application context is used for the toast.
        this.context = activity.getApplicationContext();
        if (getArguments() != null) {
            cdr = getArguments().getParcelable("extra_cdr_object");
        }
        // The removal is only committed here, so onCreateView can still run and must check cdr
        // itself.
        if (cdr == null) {
            Toast.makeText(this.context, "Cdr object not set", Toast.LENGTH_SHORT).show();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cdr == null) {
            // Without a record, no view is inflated.
            return null;
        }
        this.rootView = inflater.inflate(R.layout.activity_calllist_detail, container, false);
        ActivityUtils.tileBackground(rootView.findViewById(R.id.top));
        TextView textOriginNumber = (TextView) rootView.findViewById(R.id.oNumber);
        TextView textDestinationNumber = (TextView) rootView.findViewById(R.id.dNumber);
        TextView textType = (TextView) rootView.findViewById(R.id.type);
        TextView textCosts = (TextView) rootView.findViewById(R.id.costs);
        TextView textCurrency = (TextView) rootView.findViewById(R.id.currency);
        TextView textCreditType = (TextView) rootView.findViewById(R.id.creditType);
        RelativeLayout rlCreditType = (RelativeLayout) rootView.findViewById(R.id.rlCreditType);
        TextView textDate = (TextView) rootView.findViewById(R.id.date);
        TextView textUnitCount = (TextView) rootView.findViewById(R.id.unitCount);
        TextView textUnitCountHeader = (TextView) rootView.findViewById(R.id.unitCountHeader);
        TextView textDestination = (TextView) rootView.findViewById(R.id.destination);
        textOriginNumber.setText(cdr.aParty);
        textDestinationNumber.setText(cdr.bParty);
        textType.setText(cdr.type);
        // Concatenation turns the numeric cost into text; the currency gets a leading space to sit
        // apart from it.
        textCosts.setText(cdr.creditCost+"");
        textCurrency.setText(" "+cdr.currency);
        // The whole credit-type row is hidden when the record has no credit type text.
        if (ValueChecks.hasText(cdr.creditType)) {
            textCreditType.setText(cdr.creditType);
        } else {
            rlCreditType.setVisibility(View.GONE);
        }
        textDate.setText(ViewUtil.formatDayMonth(cdr.time)+" "+ViewUtil.formatHourMinute(cdr.time));
        textDestination.setText(cdr.destination);
        // For calls, unitCount is taken as seconds and formatted as a duration.
        if (ValueChecks.equalsIgnoreCase(cdr.type, CALL_TYPE)) {
            textUnitCountHeader.setText(getString(R.string.cdr_unit_count_header_duration));
            textUnitCount.setText(formatDuration(cdr.unitCount));
        } else {
            textUnitCountHeader.setText(getString(R.string.cdr_unit_count_header_messages));
            textUnitCount.setText(cdr.unitCount+"");
        }

        return this.rootView;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    
    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5, returned
     * as "01:02:05".
     */
    private static String formatDuration(int durationInSeconds) {
        String hours = String.valueOf(durationInSeconds / 3600).trim();
        String minutes = String.valueOf((durationInSeconds % 3600) / 60).trim();
        String seconds = String.valueOf(durationInSeconds % 60).trim();
        // Each part is padded only up to two characters, so 100 or more hours print in full, for
        // example 360000 gives "100:00:00".
        if (hours.length() < 2) {
            hours = "0"+hours;
        }
        if (minutes.length() < 2) {
            minutes = "0"+minutes;
        }
        if (seconds.length() < 2) {
            seconds = "0"+seconds;
        }
        return hours+":"+minutes+":"+seconds;
    }
}
