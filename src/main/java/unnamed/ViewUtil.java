/*
 * Static helpers for Android views. They attach one listener to many views while skipping nulls,
 * show or hide the soft keyboard through InputMethodManager, format durations and millisecond
 * timestamps as text, and convert dp to pixels. No state is shared: each formatting call builds
 * its own SimpleDateFormat, which uses the default locale and time zone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * (Generic) helper functions relating to View management
 * 
 */
public final class ViewUtil {
    static final String TAG = "AppUtil";

    /**
     * Any exception from dismissDialog is swallowed, for example the IllegalArgumentException
     * Android throws when no dialog with that id exists.
     */
    private static void dismissDialogSafely(Activity activity, int id) {
        try {
            activity.dismissDialog(id);
        }  catch (Exception ignoredException) {
        }
    }

    /**
     * Takes varargs so callers can pass views that may be absent; null entries are skipped instead
     * of throwing.
     */
    public static void setClickListeners(View.OnClickListener listener, View ... views) {
        
        for(View v: views) {
            if(v != null)
                v.setOnClickListener(listener);
        }
        
    }
    
    private static void setLongClickListeners(View.OnLongClickListener listener, View ... views) {
        
        for(View v: views) {
            if(v != null)
                v.setOnLongClickListener(listener);
        }
        
    }
    
    private static void setFocusListeners(View.OnFocusChangeListener listener, View ... views) {
        
        for(View v: views) {
            if(v != null)
                v.setOnFocusChangeListener(listener);
        }
        
    }

    private static void setEditorActionListeners(TextView.OnEditorActionListener listener, EditText ... views) {
        
        for(EditText v: views) {
            if(v != null)
                v.setOnEditorActionListener(listener);
        }
        
    }
    
    /**
     * Formats seconds as minutes:seconds with seconds padded to two digits. Hours are not split
     * out, so 125 gives "2:05" and 3725 gives "62:05".
     */
    private static String formatDuration(int s) {
        String text = "";
        int duration = s;

        int min = duration / 60;
        text += min + ":";

        int sec = duration % 60;
        String secText = String.valueOf(sec);
        if (secText.length() == 1)  {
            text += "0" + secText;
        } else {
            text += secText;
        }
        return text;
    }

    /**
     * Hides the keyboard for the window that owns the given token, with flags 0.
     */
    private static void hideSoftInput(Context context, IBinder token) {

         InputMethodManager imm= (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(token, 0);
    }
    private static void hideSoftInput(Context context, EditText view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
     */
    public static void showSoftInput2(Context context, View prompt) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(prompt, InputMethodManager.SHOW_FORCED);
    }
    /**
     * format accepts the boxed long as a Number of milliseconds since the epoch and prints 24-hour
     * time with seconds.
     */
    public static String formatTime(long tstmp) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat curFormater = new SimpleDateFormat("HH:mm:ss");
        return curFormater.format(tstmp);
      }
    /**
     * Prints the day and month as two digits each, separated by a dot.
     */
    public static String formatDayMonth(long tstmp) {

        SimpleDateFormat curFormater = new SimpleDateFormat("dd.MM");
        return curFormater.format(tstmp);
      }
    private static String formatDateTime(long tstmp) {

        Calendar cal = Calendar.getInstance();
        // MMM prints the abbreviated month name of the default locale.
        SimpleDateFormat curFormater = new SimpleDateFormat("HH:mm dd.MMM");
        return curFormater.format(tstmp);
      }

    private static String formatTimestamp(long tstmp) {

        Calendar cal = Calendar.getInstance();
        // The single S prints milliseconds without zero padding, so 7 ms shows as ".7".
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyyMMdd HH:mm:ss.S");
        return curFormater.format(tstmp);
      }

    public static String formatDayMonth2(long tstmp) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat curFormater = new SimpleDateFormat("dd.MM");

        return curFormater.format(tstmp);
      }
    public static String formatHourMinute(long tstmp) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat curFormater = new SimpleDateFormat("HH:mm");

        return curFormater.format(tstmp);
      }

    /**
     * Scales by the display density and rounds. At density 1.5, 3 dp gives 4.5, which rounds to 5
     * px.
     */
    private static int dipToPx(int dipValue, Context context) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(displayMetrics.density * dipValue);
    }


}
