/*
 * Displays one introduction page whose layout resource id arrives in the "extra_intro_which"
 * argument, then tiles the background and tints the rounded edge with the theme's tertiary colour.
 */
package unnamed;

import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordera.sip.R;

public final class IntroductionDetailsFragment extends com.actionbarsherlock.app.SherlockFragment  {
	private int whichLayout;
	private FragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null)
			whichLayout =  args.getInt("extra_intro_which");
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(whichLayout, container, false);
		
		ActivityUtils.tileBackground(rootView.findViewById(R.id.top));
		
		int tertiaryColor = 0;
		Theme theme = activity.getTheme();
	
		TypedArray array = theme.obtainStyledAttributes(new int[] {
		        R.attr.ffTertiaryColor});
		// Falls back to default_transparent when the theme does not define ffTertiaryColor.
		tertiaryColor= array.getResourceId(0, R.color.default_transparent);
		
		Drawable	wrapper = getResources().getDrawable(R.drawable.background_shape_edge_gray);
		// MULTIPLY tints the gray edge shape by the resolved colour.
		wrapper.setColorFilter(getResources().getColor(tertiaryColor), PorterDuff.Mode.MULTIPLY);
		LinearLayout roundedEdge = (LinearLayout)rootView.findViewById(R.id.roundedEdge);
		roundedEdge.setBackgroundDrawable(wrapper);
		
		return rootView;
	}
}
