/*
 * Lazily creates one shared account helper by reflection, GmailAccountHelper on SDK level 5 or
 * higher, else DefaultAccountHelper; callers give it a context via setContext before asking for
 * the account name.
 */
package unnamed;

import android.content.Context;

public abstract class AccountHelper {
	
	private static AccountHelper instance = null; 
	
	protected AccountHelper() { 
		
	}
	
	public static AccountHelper getInstance(){ 
		if(instance == null){ 
			final String className; 
			final boolean useSdk5 = SdkLevel.isAtLeast(5);
			if (useSdk5) {
				className = GmailAccountHelper.class.getName(); 
			}else {
				className = DefaultAccountHelper.class.getName(); 
			} 
			try { 
				// Any reflection failure is rethrown unchecked, so a returned instance is never
				// null.
				instance = Class.forName(className).asSubclass(AccountHelper.class).newInstance();
			}catch(Exception ex){ 
				throw new IllegalStateException(ex); 
			} 
		}
		return instance; 
	}
	
	public abstract void setContext(Context context);

	public abstract String getAccountName();
	
	public abstract Boolean isEmail(String value);
	public abstract Boolean isGmail(String value);
}
