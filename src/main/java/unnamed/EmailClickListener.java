/*
 * Turns a click on an address row into a mailto send intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app for the address held in the clicked row's tag.
 */
public final class EmailClickListener implements View.OnClickListener
{
	private Activity activity;

	public EmailClickListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// The view's tag must be a String holding the address. Any other tag type fails the cast
		// with ClassCastException.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", (String)v.getTag(), null));
		this.activity.startActivity(i);
	}
}
