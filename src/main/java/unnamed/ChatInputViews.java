/*
 * Holds the chat input controls of a message detail screen, found by id in the given root view at
 * construction, and lets callers enable or disable them together.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;

public final class ChatInputViews
{
	public MessageDetailFragment fragment;
	public FragmentActivity activity;
	public View rootView = null;
	//BEGIN UI references
	public LinearLayout chatLayout;
	public ImageButton sendButton; 
	public TextView textLength;
	public ImageView geoButton;
	public ImageButton smileyButton;
	public ImageButton attachmentButton;
	public ImageView ivMessageIcon;
	//END UI references
	
	public ChatInputViews(View rootView, MessageDetailFragment fragment)
	{	
		this.fragment = fragment;
		// The activity is taken from the fragment here, so the fragment should already be
		// attached; otherwise getActivity returns null.
		this.activity = fragment.getActivity();
		this.rootView = rootView;
		this.findViewsInLayout();
	}

	@SuppressLint("WrongViewCast")
	private void findViewsInLayout()
	{		
		// Each lookup casts to the widget type the layout should hold; another type there throws
		// ClassCastException during construction.
		this.chatLayout = (LinearLayout) this.rootView.findViewById(R.id.chatMain);
		this.sendButton = (ImageButton) this.rootView.findViewById(R.id.ibSend); 
		this.textLength = (TextView) this.rootView.findViewById(R.id.tvTextLenght);
		this.geoButton = (ImageView) this.rootView.findViewById(R.id.ibAddGeo);
		this.smileyButton = (ImageButton) this.rootView.findViewById(R.id.ibAddSmiley);
		this.attachmentButton = (ImageButton) this.rootView.findViewById(R.id.ibAddAttachment);
	}
	
	public final void setControlsEnabled(boolean enabled)
	{
		if (enabled)
		{
			this.sendButton.setEnabled(true);
			// the geo button is only re-enabled when geo sharing is available
			if (AppSettings.geoEnabled) {
				this.geoButton.setEnabled(true);
			}
			this.smileyButton.setEnabled(true);
			this.attachmentButton.setEnabled(true);
		}
		else
		{
			// Disabling ignores the geo setting, so the next enable call decides again whether geo
			// comes back.
			this.sendButton.setEnabled(false);
			this.geoButton.setEnabled(false);
			this.smileyButton.setEnabled(false);
			this.attachmentButton.setEnabled(false);
		}
	}
	
	private void refreshIcons()
	{
		ViewUtil.setClickListeners(
				this.fragment,
				this.sendButton,
				this.geoButton, 
				this.smileyButton, 
				this.attachmentButton);
	}
}
