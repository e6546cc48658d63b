/*
 * Shows the introduction menu and opens a screen for whichever row is tapped. The redeem-code row
 * starts RedeemCode, and each of the five introduction rows starts the intro details activity with
 * the layout resource id it should show. onCreateView inflates the menu and binds this fragment as
 * the click listener on all six rows. It then tints the rounded edge and four dividers with the
 * theme's tertiary colour and tiles the background.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.LorderaIntroDetails;
import com.lordera.sip.gui.fragments.activities.RedeemCode;

public final class IntroductionFragment extends com.actionbarsherlock.app.SherlockFragment implements View.OnClickListener {
	private Activity activity;
	private Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// The application context is used to build the intents in onClick.
		appContext = activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_introduction, container, false);
		bindClickListeners(rootView);
		
		int tertiaryColor = 0;
    	Theme theme = activity.getTheme();

    	// Resolves the theme attribute ffTertiaryColor to a colour resource id; if the theme does
    	// not define it, default_transparent is used.
    	TypedArray array = theme.obtainStyledAttributes(new int[] {
    	        R.attr.ffTertiaryColor});
    	tertiaryColor= array.getResourceId(0, R.color.default_transparent);
    	
    	Drawable wrapper = getResources().getDrawable(R.drawable.shape_edge);
		// MULTIPLY multiplies each pixel of the edge shape by the colour, so white areas take the
		// colour fully.
		wrapper.setColorFilter(getResources().getColor(tertiaryColor), PorterDuff.Mode.MULTIPLY);
		LinearLayout roundedEdge = (LinearLayout)rootView.findViewById(R.id.roundedEdge);
		roundedEdge.setBackgroundDrawable(wrapper);
		
    	// The same colour goes to all four dividers; each id must exist in the layout as a
    	// TextView.
    	TextView divider = (TextView)rootView.findViewById(R.id.divider1);
		divider.setBackgroundColor(getResources().getColor(tertiaryColor));
		divider = (TextView)rootView.findViewById(R.id.divider2);
		divider.setBackgroundColor(getResources().getColor(tertiaryColor));
		divider = (TextView)rootView.findViewById(R.id.divider3);
		divider.setBackgroundColor(getResources().getColor(tertiaryColor));
		divider = (TextView)rootView.findViewById(R.id.divider4);
		divider.setBackgroundColor(getResources().getColor(tertiaryColor));
		
		ActivityUtils.tileBackground(rootView.findViewById(R.id.top));
		
		return rootView;
	}

	/**
	 * Every id bound here must also appear as a case in onClick, or clicks on that row do nothing.
	 */
	private void bindClickListeners(View rootView) {
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.lRedeemCode);
		layout.setOnClickListener(this);
		layout = (LinearLayout)rootView.findViewById(R.id.trIntroduction1);
		layout.setOnClickListener(this);
		layout = (LinearLayout)rootView.findViewById(R.id.trIntroduction2);
		layout.setOnClickListener(this);
		layout = (LinearLayout)rootView.findViewById(R.id.trIntroduction3);
		layout.setOnClickListener(this);
		layout = (LinearLayout)rootView.findViewById(R.id.trIntroduction4);
		layout.setOnClickListener(this);
		layout = (LinearLayout)rootView.findViewById(R.id.trIntroduction5);
		layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		/*
		 * We will check for which intro layout we want to display.
		 */
		switch (v.getId()) {
		case R.id.lRedeemCode:
			Intent intent = new Intent(appContext, RedeemCode.class);
			startActivity(intent);
			break;
		case R.id.trIntroduction1:
			openIntroDetails(R.layout.activity_introduction_text1);
			break;
		case R.id.trIntroduction2:
			openIntroDetails(R.layout.activity_introduction_text2);
			break;
		case R.id.trIntroduction3:
			openIntroDetails(R.layout.activity_introduction_text3);
			break;
		case R.id.trIntroduction4:
			openIntroDetails(R.layout.activity_introduction_text4);
			break;
		case R.id.trIntroduction5:
			openIntroDetails(R.layout.activity_introduction_text5);
			break;
		}
	}

	/**
	 * whichApp is a layout resource id, not an index. It travels under "extra_intro_which", the
	 * key IntroductionDetailsFragment reads from its arguments to choose the layout it inflates.
	 */
	private void openIntroDetails(int whichApp) {
		Intent intent = new Intent(appContext, LorderaIntroDetails.class);
		intent.putExtra("extra_intro_which", whichApp);
		startActivity(intent);
	}
}
