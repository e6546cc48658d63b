/*
 * Account helper used below SDK level 5: it has no account source, so setContext ignores its
 * argument, getAccountName returns null and only the two address checks do work.
 */
package unnamed;

import android.content.Context;

import java.util.regex.Pattern;

public class DefaultAccountHelper extends AccountHelper {
    
	private static final String EMAIL_PATTERN = "^[^@].*@.*$";
    private static final String GMAIL_PATTERN = "^[^@].*@gmail.com$";

    @Override
    public final void setContext(Context context) {
    	
    }

    @Override
    public final String getAccountName() {
    	return null;
    }
    
    @Override
    public final Boolean isEmail(String email) {
    	// matches() needs the whole string to fit the pattern; the argument must not be null.
    	if (Pattern.compile(EMAIL_PATTERN).matcher(email).matches())
            return true;
        else
            return false;
    }

    @Override
    public final Boolean isGmail(String email) {
        if (Pattern.compile(GMAIL_PATTERN).matcher(email).matches())
            return true;
        else
            return false;
    }
}
