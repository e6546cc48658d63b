/*
 * Developer screen that shows the account number, the SIP and interface registration states and
 * the active network type. It also offers rows that open the account, audio and video editors and
 * a system-properties screen. onCreateView binds the views and then queues a DEV_SETTINGS_UPDATE
 * message on DevSettingsHandler, so the status is filled in only after the views exist. onDestroy
 * drops any such message still queued. The editors are started through the hosting activity, so
 * their results reach the activity rather than this fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.EditAccountSettings;
import com.lordera.sip.gui.fragments.activities.EditAudioSettings;
import com.lordera.sip.gui.fragments.activities.EditVideoSettings;
import com.lordera.sip.gui.fragments.activities.SystemProperties;
import com.lordera.sipstack.api.NetworkUtils;

public final class DevSettingsFragment extends com.actionbarsherlock.app.SherlockFragment implements View.OnClickListener {
    protected static final String TAG = "FDevSettings";
    /**
     * Set in onCreate. onClick and refreshStatus both use it, so they need onCreate to have run.
     */
    Activity activity;
    TextView accountNumberView;
    TextView sipRegView;
    TextView interfaceRegView;
    TextView networkTypeView;
    LinearLayout networkTypeRow;
    private LinearLayout accountSettingsRow;
    private LinearLayout audioSettingsRow;
    private LinearLayout videoSettingsRow;
    private View rootView;
    /**
     * Created with the fragment, so messages run on the thread that built it, normally the main
     * thread where views may be touched.
     */
    private Handler updateHandler = new DevSettingsHandler(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_dev_settings, container, false);
        ActivityUtils.tileBackground(this.rootView.findViewById(R.id.top));
        this.accountSettingsRow = (LinearLayout) this.rootView.findViewById(R.id.editAccountSettings);
        this.audioSettingsRow = (LinearLayout) this.rootView.findViewById(R.id.editAudioSettings);
        this.videoSettingsRow = (LinearLayout) this.rootView.findViewById(R.id.editVideoSettings);
        this.accountNumberView = (TextView) this.rootView.findViewById(R.id.accountNumberResult);
        this.sipRegView = (TextView) this.rootView.findViewById(R.id.sipRegResult);
        this.interfaceRegView = (TextView) this.rootView.findViewById(R.id.interfaceRegResult);
        this.networkTypeView = (TextView) this.rootView.findViewById(R.id.networkTypeResult);
        this.networkTypeRow = (LinearLayout) this.rootView.findViewById(R.id.networkTypeRoot);
        LinearLayout getSystemPropertiesRow = (LinearLayout) this.rootView.findViewById(R.id.llGetSystemProperties);
        ViewUtil.setClickListeners(this, this.accountSettingsRow, this.audioSettingsRow, this.videoSettingsRow, getSystemPropertiesRow);
        // The message is queued, not handled inline, so refreshStatus can run only after this
        // method returns the bound views.
        this.updateHandler.sendMessage(this.updateHandler.obtainMessage(UiEvent.DEV_SETTINGS_UPDATE.ordinal()));
        return this.rootView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.editAccountSettings:
                // The request code is the enum ordinal. It is delivered to the activity's
                // onActivityResult because the activity, not the fragment, starts the editor.
                this.activity.startActivityForResult(new Intent(this.activity, EditAccountSettings.class), RequestCode.FINISH_FROM_EDIT_DEV_SETTINGS.ordinal());
                return;
            case R.id.editAudioSettings:
                this.activity.startActivityForResult(new Intent(this.activity, EditAudioSettings.class), RequestCode.FINISH_FROM_EDIT_DEV_SETTINGS.ordinal());
                return;
            case R.id.editVideoSettings:
                this.activity.startActivityForResult(new Intent(this.activity, EditVideoSettings.class), RequestCode.FINISH_FROM_EDIT_DEV_SETTINGS.ordinal());
                return;
            case R.id.llGetSystemProperties:
                // System properties are opened without a request code, since no result is
                // expected.
                this.activity.startActivity(new Intent(this.activity, SystemProperties.class));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        // Removes only pending DEV_SETTINGS_UPDATE messages, so no refresh runs against a
        // destroyed fragment.
        this.updateHandler.removeMessages(UiEvent.DEV_SETTINGS_UPDATE.ordinal());
        super.onDestroy();
    }

    /**
     * Repeats the view and listener binding done in onCreateView. rootView must already be set, or
     * every lookup fails with a null pointer.
     */
    private void findViews() {
        this.accountSettingsRow = (LinearLayout) this.rootView.findViewById(R.id.editAccountSettings);
        this.audioSettingsRow = (LinearLayout) this.rootView.findViewById(R.id.editAudioSettings);
        this.videoSettingsRow = (LinearLayout) this.rootView.findViewById(R.id.editVideoSettings);
        this.accountNumberView = (TextView) this.rootView.findViewById(R.id.accountNumberResult);
        this.sipRegView = (TextView) this.rootView.findViewById(R.id.sipRegResult);
        this.interfaceRegView = (TextView) this.rootView.findViewById(R.id.interfaceRegResult);
        this.networkTypeView = (TextView) this.rootView.findViewById(R.id.networkTypeResult);
        this.networkTypeRow = (LinearLayout) this.rootView.findViewById(R.id.networkTypeRoot);
        LinearLayout getSystemPropertiesRow = (LinearLayout) this.rootView.findViewById(R.id.llGetSystemProperties);
        ViewUtil.setClickListeners(this, this.accountSettingsRow, this.audioSettingsRow, this.videoSettingsRow, getSystemPropertiesRow);
    }

    // Called from the update handler to show the current account, registration and network state
    void refreshStatus() {
        // The number is shown with a leading "+" and always in green. The two status rows turn
        // green with "OK" or red with "NOK".
        this.accountNumberView.setText("+" + SipPreferences.getValidatedCli());
        this.accountNumberView.setTextColor(Color.GREEN);
        this.sipRegView.setText(SipPreferences.isAccountCreated() ? "OK" : "NOK");
        this.sipRegView.setTextColor(SipPreferences.isAccountCreated() ? Color.GREEN : Color.RED);
        this.interfaceRegView.setText(SipPreferences.isLorderaPrefsSet() ? "OK" : "NOK");
        this.interfaceRegView.setTextColor(SipPreferences.isLorderaPrefsSet() ? Color.GREEN : Color.RED);
        // "connectivity" is the ConnectivityManager service name.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService("connectivity");
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and then the row is hidden
        // (8, View.GONE). Otherwise it is made visible (0, View.VISIBLE) and shows the upper-cased
        // type name.
        if (netInfo != null) {
            this.networkTypeRow.setVisibility(0);
            this.networkTypeView.setText(NetworkUtils.getNetworkType(netInfo.getType(), netInfo.getSubtype()).toUpperCase());
            this.networkTypeView.setTextColor(Color.GREEN);
            return;
        }
        this.networkTypeRow.setVisibility(8);
    }
}
