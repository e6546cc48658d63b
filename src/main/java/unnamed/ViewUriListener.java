/*
 * Dialog button listener that opens the stored URI with an ACTION_VIEW intent started from the
 * top-up fragment. Unlike the other dialog listeners, it does not cancel the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ViewUriListener implements DialogInterface.OnClickListener {

    final TopupFragment activity;
    
    private final Uri uri;

    ViewUriListener(final TopupFragment activity, final Uri uri) {
    	this.activity = activity;
    	this.uri = uri;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {
	final Intent intent = new Intent(Intent.ACTION_VIEW, this.uri);
	this.activity.startActivity(intent);
    }
}
