/*
 * Holds the redeem code layout, its two buttons and the code input field, found by id in the given
 * root view once at construction.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordera.sip.R;

public final class RedeemCodeViews
{	
	public View rootView = null;
	public LinearLayout redeemLayout;
	public Button emailButton;
	public Button facebookButton;
	public EditText codeEdit;
	
	public RedeemCodeViews(View rootView) {
		this.rootView = rootView;
		// Lookups need rootView already set and inflated with this layout.
		this.findViewsInLayout();
	}

	private void findViewsInLayout()
	{	
		this.redeemLayout = (LinearLayout) this.rootView.findViewById(R.id.lRedeemcode);
		this.emailButton = (Button) this.rootView.findViewById(R.id.bEmail);
		this.facebookButton = (Button) this.rootView.findViewById(R.id.bFacebook);
		this.codeEdit = (EditText) this.rootView.findViewById(R.id.etCode);
	}
}
