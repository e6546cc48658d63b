/*
 * Builds the single-choice sort dialog whose selection SortChoiceListener stores and reports.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.lordera.sip.R;

/**
 * A factory for sort related dialogs.
 */
public final class SortDialogFactory {

    protected static final String TAG = "SortContact";

    private static Dialog createSortDialog(Context context, SortListener sortListener,
                                           SharedPreferences prefs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Maps the stored flag back to a list index: true selects item 1, while false or no value
        // selects item 0, the reverse of SortChoiceListener's mapping.
        int position = prefs.getBoolean("dialog_sort_select", false) ? 1 : 0;
        builder.setTitle(context.getString(R.string.menu_sort)).setSingleChoiceItems(
                R.array.sort_options, position,
                new SortChoiceListener(prefs, sortListener));
        return builder.create();
    }

}
