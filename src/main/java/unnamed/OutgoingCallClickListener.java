/*
 * Starts the CallScreen activity for the number held in the clicked view's tag, passing it and the
 * contact name given at construction as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordera.sip.gui.activities.CallScreen;

public final class OutgoingCallClickListener implements View.OnClickListener
	{		
		private Activity activity;
		private String contactName;
		
		public OutgoingCallClickListener(Activity activity, String contactName)
		{
			this.activity = activity;	
			this.contactName = contactName;
		}
		
		@Override
		public final void onClick(View v)
		{
			String number = (String)v.getTag();
			if (ValueChecks.hasText(number))
			{					
				Intent intent = new Intent(this.activity, CallScreen.class);
				
				intent.putExtra("extra_number_outgoing_call", number);
				// The same name goes with every click, whichever view supplied the number.
				intent.putExtra("extra_name_outgoing_call", this.contactName);
				
				this.activity.startActivity(intent);
			}
		}			
	}
