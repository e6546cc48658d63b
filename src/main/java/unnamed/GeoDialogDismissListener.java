/*
 * Positive button handler for GeoNoPositionDialog that cancels the dialog it was built with,
 * whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

final class GeoDialogDismissListener implements DialogInterface.OnClickListener {
    final GeoNoPositionDialog dialog;

    GeoDialogDismissListener(GeoNoPositionDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.cancel();
    }


}
