/*
 * Looks up the validation screen's views in the constructor, so it must be built after the
 * activity's setContentView. An id missing from the layout leaves its field null.
 */
package com.lordera.sip.gui.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordera.sip.R;

/**
 * Holds the views of the number validation screen, each looked up once.
 */
public final class ValidationViews
{
	public Spinner countrySpinner;
	public TextView dialCodeLabel;
	public View numberContainer;
	public EditText phoneNumberInput;
	public Button okButton;

	public ValidationViews(Activity activity)
	{
		this.countrySpinner = (Spinner) activity.findViewById(R.id.spCountry);
		this.dialCodeLabel = (TextView) activity.findViewById(R.id.tvDialCode);
		// Kept as a plain View, so any layout type in that slot works.
		this.numberContainer = activity.findViewById(R.id.llNumber);
		this.phoneNumberInput = (EditText) activity.findViewById(R.id.etNumber);
		this.okButton = (Button) activity.findViewById(R.id.btOK);
	}
}
