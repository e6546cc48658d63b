/*
 * Negative button handler for RatingDialog that cancels the dialog it was built with, whatever
 * button index is passed.
 */
package unnamed;

import android.content.DialogInterface;

final class RatingDismissListener implements DialogInterface.OnClickListener {
    final RatingDialog dialog;

    RatingDismissListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.cancel();
    }


}
