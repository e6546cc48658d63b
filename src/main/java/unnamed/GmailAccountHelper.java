/*
 * Finds the device's preferred account name through AccountManager, choosing a gmail address over
 * any other email-like name, and checks strings against the same two patterns as
 * DefaultAccountHelper. setContext must come before getAccountName, which needs the context.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.regex.Pattern;

public class GmailAccountHelper extends AccountHelper {
    private static final String EMAIL_PATTERN = "^[^@].*@.*$";
    private static final String GMAIL_PATTERN = "^[^@].*@gmail.com$";
    private final static String TAG = "GmailUtils5";
    private Context context;
    private String emailAccount = null;
    private String gmailAccount = null;

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final String getAccountName() {
        AccountManager manager = AccountManager.get(context);
        Account[] account = manager.getAccounts();

        // Later matches overwrite earlier ones, so the last matching name of each kind is kept; a
        // gmail name matches both patterns.
        for (int i=0; i<account.length;i++) {
            String name = account[i].name;

            if (Pattern.compile(EMAIL_PATTERN).matcher(name).matches())
                emailAccount = name;

            if (Pattern.compile(GMAIL_PATTERN).matcher(name).matches())
                gmailAccount = name;
        }

        return (gmailAccount != null ? gmailAccount : (emailAccount != null ? emailAccount : null));
    }

    @Override
    public final Boolean isEmail(String value) {
    	
    	if (Pattern.compile(EMAIL_PATTERN).matcher(value).matches())
            return true;
        else
            return false;
    }

    @Override
    public final Boolean isGmail(String value) {
    	
        if (Pattern.compile(GMAIL_PATTERN).matcher(value).matches())
            return true;
        else
            return false;
    }
}
