/*
 * On click, when exitApp is true, stores prefs_exit_app as true in the default shared preferences
 * and finishes the activity; otherwise it does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
	
  private final Activity activity;
  private final Boolean exitApp;
  final MessageDialog owner;
  
  ExitAppClickListener(MessageDialog messageDialog, Boolean exitApp, Activity activity) {
	 this.owner = messageDialog;
	 this.exitApp = exitApp;
	 this.activity = activity;
  }

@Override
public final void onClick(DialogInterface dialog, int which) {
    // exitApp is a boxed Boolean, so a null value throws on unboxing here.
    if(exitApp) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putBoolean("prefs_exit_app", true).commit();
    	activity.finish();
    }
}
}
