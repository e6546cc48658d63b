/*
 * Opens the MessageDetail screen for the number stored as the clicked view's tag, passing it under
 * the destination_number extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordera.sip.gui.fragments.activities.MessageDetail;

public final class MessageDetailClickListener implements View.OnClickListener
{
	private Activity activity;
	private Context appContext;
		
	public MessageDetailClickListener(Activity activity)
	{				
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
	}
	
	@Override
	public final void onClick(View v)
	{
		// The tag must be a String; a tag that fails ValueChecks.hasText starts nothing.
		String number = (String)v.getTag();
		if (ValueChecks.hasText(number))
		{							
			// The intent is built from the application context but started from the activity.
			Intent i = new Intent(this.appContext, MessageDetail.class);							
			i.putExtra("destination_number", number);
			
			this.activity.startActivity(i);
		}						
	}			
}
