/*
 * Builds an AlertDialog in the NewDialog style that shows a message with a single neutral OK
 * button. The two-argument constructor passes a null listener, so the button only dismisses the
 * dialog; the three-argument one hands the dialog, the exitApp flag and the activity to
 * ExitAppClickListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordera.sip.R;

/**
 * Message dialog.
 * 
 */
public final class MessageDialog extends AlertDialog
{
  public MessageDialog(Activity activity, String message)
  {
    super(activity,
          R.style.NewDialog);

    this.setMessage(message);
    this.setButton(DialogInterface.BUTTON_NEUTRAL,
                   "OK",
                   (OnClickListener) null);
  }
  
  public MessageDialog(Activity activity, String message, Boolean exitApp)
  {
    super(activity,
          R.style.NewDialog);
    this.setMessage(message);
    this.setButton(DialogInterface.BUTTON_NEUTRAL,
                   "OK",
                   new ExitAppClickListener(this, exitApp, activity));
  }
}
