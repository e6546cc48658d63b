/*
 * Shows the end of alias CLI activation: the stored alias number, plus either an invite to share
 * or a box to unsubscribe. onCreate reads the stored number and subscribed flag, then sets the
 * flag to true and sends a STOP extra to RefreshAliasCLI. The flag as first read decides the
 * layout. Pressing unsubscribe runs UnsubscribeAliasTask, whose result reaches
 * AliasCliFinishHandler; that handler reads this fragment's prefs and activity fields.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;
import com.lordera.sip.service.RefreshAliasCLI;

import java.util.HashMap;

public final class AliasCliFinishFragment extends SherlockFragment implements
        View.OnClickListener {

    private static final String TAG = "FAliasCLIFinish";

    /*
     * Layout related
     */
    Activity activity;
    /**
     * Application context used for preferences, the service intent and sharing the invite, so
     * these calls do not hold the activity.
     */
    private Context appContext;

    /**
     * Receives the result of the request for unsubscribing from the alias CLI
     * service.
     */
    private Handler handler = new AliasCliFinishHandler(this);

    /**
     * the alias CLI number stored in the preferences
     */
    private String aliasCliNumber;

    /**
     * is set to true if the device is subscribed to the alias CLI service
     */
    private boolean subscribed;

    /**
     * Package-visible so AliasCliFinishHandler can clear the subscription keys after a successful
     * unsubscribe.
     */
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        appContext = activity.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        aliasCliNumber = prefs.getString("alias_cli_number", "");
        // Read before the write below, so this holds the state from before this screen opened:
        // false right after activation, true on later visits.
        subscribed = prefs.getBoolean("tyntec_subscribed", false);

        // From here on the stored flag is always true; commit writes synchronously before the
        // service is started.
        prefs.edit().putBoolean("tyntec_subscribed", true)
                .commit();

        // Sends STOP through startService, the same intent AliasCliNumberFragment sends on
        // destroy, which ends the refresh that fragment started with START.
        Intent startService = new Intent(appContext, RefreshAliasCLI.class);
        startService.putExtra("STOP", true);
        activity.startService(startService);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because a recreated fragment rereads the preference in onCreate and would now get
        // true, losing the original value.
        outState.putBoolean("subscribed", subscribed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.activity_freesmsgermany_activation_finish, container,
                false);

        // setting the background
        ActivityUtils.tileBackground(v.findViewById(R.id.llFreeSMS_act_fin));

        // layout parts
        TextView tvShareInvite = (TextView) v
                .findViewById(R.id.tvFreeSMS_act_fin);
        TextView tvNumber = (TextView) v
                .findViewById(R.id.tvFreeSMS_act_fin_number);

        Button btUnSubscribe = (Button) v.findViewById(R.id.btUnSubscribe);

        // alias CLI number
        tvNumber.setText(aliasCliNumber);
        // restoring the subscription state
        if (savedInstanceState != null) {
            // Overrides the true that onCreate read back after its own write, keeping the
            // first-visit layout across recreation.
            subscribed = savedInstanceState.getBoolean("subscribed");
        }

        // Only a device already subscribed before this screen gets the unsubscribe box; otherwise
        // the layout's default visibility is kept.
        if (subscribed) {
            ((TextView) v.findViewById(R.id.subscribedInfo))
                    .setVisibility(View.GONE);
            ((LinearLayout) v.findViewById(R.id.freeSMSInvite))
                    .setVisibility(View.GONE);
            ((LinearLayout) v.findViewById(R.id.unsubscribeBox))
                    .setVisibility(View.VISIBLE);
        }

        // click listener
        ViewUtil.setClickListeners(this, tvShareInvite, btUnSubscribe);

        return v;
    }

    /**
     * all click listener
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tvFreeSMS_act_fin:
            ActivityUtils.shareInvite(appContext);
            break;
        case R.id.btUnSubscribe:
            // The task receives a single parameter, the stored number under the unsubscribe key;
            // with no stored number it is an empty string.
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("unsubscribe_cli", aliasCliNumber);

            // The handler is created with the fragment, so the result message reaches
            // AliasCliFinishHandler.handleMessage.
            UnsubscribeAliasTask postTask = new UnsubscribeAliasTask(activity, handler, params);

            postTask.execute();
            break;
        default:
            break;
        }
    }

}
