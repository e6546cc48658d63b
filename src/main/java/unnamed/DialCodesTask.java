/*
 * Looks up dialing codes for a country in the background and, when they are found, saves them with
 * the country code in SipPreferences. The outcome is reported to an optional handler as
 * SET_DIAL_CODES with a Boolean. The exit and trunk code arrays are kept in fields between
 * doInBackground and onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.HashMap;

public final class DialCodesTask extends AsyncTask {

    private Context context;
    private String countryCode;
    private String exitCodes[];
    private Handler handler;
    private String trunkCodes[];

    /**
     * appContext must be non-null because its application context is taken at once; the handler
     * may be null.
     */
    public DialCodesTask(Context appContext, Handler uiHandler, String newCountryCode) {
        context = appContext.getApplicationContext();
        countryCode = newCountryCode;
        handler = uiHandler;
    }

    protected final Object doInBackground(Object args[]) {
        return fetchDialCodes();
    }

    private Boolean fetchDialCodes() {
        boolean success = false;
        String internationalCode = CountryDao.getCountryCodeByInternationalDialcode(context, countryCode);
        if (ValueChecks.hasText(internationalCode)) {
            HashMap dialCodes = CountryDao.getExitAndTrunkCodes(context, internationalCode);
            trunkCodes = (String[]) dialCodes.get("trunk_code");
            exitCodes = (String[]) dialCodes.get("exit_code");
            // Success needs both arrays present and non-empty; for example, a trunk list with one
            // entry and an empty exit list counts as failure, and nothing is saved.
            if (trunkCodes != null && trunkCodes.length > 0 && exitCodes != null && exitCodes.length > 0)
                success = true;
        }
        return Boolean.valueOf(success);
    }

    protected final void onPostExecute(Object result) {
        onDialCodesFetched((Boolean) result);
    }

    private void onDialCodesFetched(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue()) {
            SipPreferences.saveCodes(context, exitCodes, trunkCodes);
            SipPreferences.setClientCountryCode(context, countryCode);
            if (handler != null)
                handler.sendMessage(handler.obtainMessage(UiEvent.SET_DIAL_CODES.ordinal(), Boolean.valueOf(true)));
        } else if (handler != null) {
            handler.sendMessage(handler.obtainMessage(UiEvent.SET_DIAL_CODES.ordinal(), Boolean.valueOf(false)));
        }
    }
}
