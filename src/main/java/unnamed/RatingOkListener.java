/*
 * Handles the rating dialog's positive button: opens this app's store listing through the dialog's
 * activity, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the rating dialog: opens the app's page in the store, then closes the dialog.
 */
final class RatingOkListener implements DialogInterface.OnClickListener {
    final RatingDialog dialog;

    RatingOkListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // The package name comes from the running activity, so the listing opened always matches
        // the installed package. dismiss runs only after startActivity returns.
        dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + dialog.activity.getPackageName())));
        dialog.dismiss();
    }
}
