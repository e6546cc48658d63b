/*
 * Holds the widgets of one message row, found by id in the given row view at construction, so they
 * are looked up once per row view rather than on each use.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.gui.widget.AspectRatioImageView;

public final class MessageRowViews
{
	public View rootView = null;
	public EditText messageText;
	public AspectRatioImageView picture;
	public TextView textLength;
	public ImageView contactImage;
	public LinearLayout infoLayout;
	public LinearLayout sideBar;
	public ProgressBar sendingProgress;
	public RelativeLayout mainLayout;
	
	public MessageRowViews(View rootView) {
		this.rootView = rootView;
		this.findViewsInLayout();
	}

	/**
	 * The annotation silences lint's WrongViewCast check for the casts below; a view of another
	 * type still throws ClassCastException at run time.
	 */
	@SuppressLint("WrongViewCast")
	private void findViewsInLayout()
	{	
		this.messageText = (EditText) this.rootView.findViewById(R.id.tvChatText);
		this.picture = (AspectRatioImageView) this.rootView.findViewById(R.id.ivPicture);
		// This id also appears in the chat input views; the lookup is scoped to this row's root,
		// so each row gets its own view.
		this.textLength = (TextView) this.rootView.findViewById(R.id.tvTextLenght);
		this.contactImage = (ImageView) this.rootView.findViewById(R.id.ivContactImage);
		this.infoLayout = (LinearLayout) this.rootView.findViewById(R.id.llInfo);
		this.sideBar = (LinearLayout) this.rootView.findViewById(R.id.llSideBar);
		this.sendingProgress = (ProgressBar) this.rootView.findViewById(R.id.pbSending);
		this.mainLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlMain);

	}
	
	
}
