/*
 * Saves the sort option picked in the single-choice dialog and notifies a SortListener. Index 0
 * stores false and any other index stores true under "dialog_sort_select", the key
 * SortDialogFactory reads to preselect an item.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SortChoiceListener implements DialogInterface.OnClickListener {
    private final SharedPreferences preferences;
    private final SortListener listener;

    SortChoiceListener(SharedPreferences preferences, SortListener listener) {
        this.preferences = preferences;
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        boolean orderByName = which != 0;
        // commit finishes before onSortChanged runs, so a listener that reads the preference sees
        // the new choice.
        preferences.edit().putBoolean("dialog_sort_select", orderByName).commit();
        String prefs = "prefs: " + preferences.getBoolean("dialog_sort_select", false) + " which: "
                + which;
        SortListener sortListener = this.listener;
        sortListener.onSortChanged();
        dialog.dismiss();
    }

}
