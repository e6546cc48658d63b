/*
 * Shows the alias CLI introduction screen. Its one link opens AliasCLINumber and finishes the host
 * activity, which removes this screen from the back stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.AliasCLINumber;

public final class AliasCliIntroFragment extends SherlockFragment implements
        View.OnClickListener {

    /*
     * Layout related
     */
    private Activity activity;
    /**
     * Application context from onCreate, used as the context for the next screen's intent.
     */
    private Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        appContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_freesmsgermany_introduction,
                container, false);

        TextView tvGotoSubscription = (TextView) v
                .findViewById(R.id.tvFreeSMS_intro);

        // Only this view is registered, so onClick handles just this id.
        tvGotoSubscription.setOnClickListener(this);

        // setting the background
        ActivityUtils.tileBackground(v.findViewById(R.id.svFreeSMS_intro));

        return v;
    }

    /**
     * click listener
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvFreeSMS_intro:
            startActivity(new Intent(appContext, AliasCLINumber.class));
            // Finishing after starting the next screen means pressing back there does not return
            // here.
            activity.finish();
            break;

        default:
            // Any other view id is ignored.
            return;
        }
    }

}
