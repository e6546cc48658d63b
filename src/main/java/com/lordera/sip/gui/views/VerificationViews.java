/*
 * Looks up the verification screen's views in the constructor, so it must be built after the
 * activity's setContentView. An id missing from the layout leaves its field null.
 */
package com.lordera.sip.gui.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.sip.R;

/**
 * Holds the views of the code verification screen, each looked up once.
 */
public final class VerificationViews
{
	public View rootLayout;
	public TextView instructionText;
	public EditText codeInput;
	public Button enterCodeButton;
	public TextView countdownText;
	public Button requestCallButton;

	public VerificationViews(Activity activity)
	{
		// Kept as a plain View, so only View methods are available on it.
		this.rootLayout = activity.findViewById(R.id.llTop);
		this.instructionText = (TextView) activity.findViewById(R.id.tvInstruction);
		this.codeInput = (EditText) activity.findViewById(R.id.etCode);
		this.enterCodeButton = (Button) activity.findViewById(R.id.btEnterCode);
		this.countdownText = (TextView) activity.findViewById(R.id.tvCountdown);
		this.requestCallButton = (Button) activity.findViewById(R.id.btRequestCall);
	}
}
