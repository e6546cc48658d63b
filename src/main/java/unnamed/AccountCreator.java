/*
 * Builds a SipProfile from a phone number, domain, password and realm and stores it as the only
 * row of the accounts table. createAccount checks its inputs and fills the profile. saveProfile
 * then opens the AccountDatabase, deletes every stored account, inserts the new profile and closes
 * the database. True is returned only when that whole sequence ran without an exception.
 */
package unnamed;

import android.net.Uri;

import com.lordera.sipstack.api.SipProfile;

/**
 * 
 * This class is used to create the {@link SipProfile} of the SIP account and
 * store it as the only profile of the {@link AccountDatabase}.
 * 
 *
 */
public final class AccountCreator {
	// database reference for profiles
	private AccountDatabase database;

	/**
	 * constructor for account creator
	 * @param database
	 */
	public AccountCreator(AccountDatabase database) {
		this.database = database;
	}

	/**
	 * method to create the account 
	 * @param phoneNumber
	 * @param domain
	 * @param password
	 * @param realm
	 * @param sipAuthName
	 * @return true if the account creation was successfull
	 */
	public final boolean createAccount(String phoneNumber, String domain, String password, String realm, String sipAuthName) {
		try {
			// All five arguments must pass ValueChecks.hasText; otherwise nothing is written and
			// false is returned.
			if (ValueChecks.hasText(phoneNumber) && ValueChecks.hasText(password)
					&& ValueChecks.hasText(domain) && ValueChecks.hasText(sipAuthName)
					&& ValueChecks.hasText(realm)) {
			    
			    // create sipprofile
			    SipProfile profile = new SipProfile();
				// split off a port from the domain and build the registrar uri
				String[] domainSplit = domain.split(":");
				// The registrar URI keeps any port, while the account id uses only the host.
				// Example: domain "host:5060" and number " 123 " give regUri "sip:host:5060" and
				// accId "<sip:123@host>". The id below is 0, the row id that getProfile and
				// resetActiveAccount look for.
				String registrarUri = "sip:" + domain;

				// fill the sipprofile
				profile.id = 0L;
				profile.displayName = phoneNumber;
				profile.accId = "<sip:" + Uri.encode(phoneNumber.trim()) + "@" + domainSplit[0].trim() + ">";
				profile.regUri = registrarUri;
				profile.realm = realm;
				profile.username = phoneNumber;
				profile.data = password;
				profile.dataType = 0;
				profile.scheme = "Digest";
				profile.transport = 1;
				profile.publishEnabled = 0;
				profile.regTimeout = 300;
				profile.useSrtp = -1;
				profile.forceContact = "";
				profile.allowContactRewrite = true;
				profile.contactRewriteMethod = 2;
				profile.proxies = new String[] {
					registrarUri
				};
				profile.sipStack = 0;
				profile.voicemailNumber = "";
				profile.wizard = "EXPERT";
				profile.active = true;
				
				saveProfile(profile);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * method to add the profile to the {@link AccountDatabase} object
	 * @param profile
	 */
	private void saveProfile(SipProfile profile) {
		// open must run first because the delete and insert use the database it assigns. An
		// exception from these calls reaches createAccount's catch, which returns false.
		database.open();
		// delete the previous profile
		database.deleteAllAccounts();
		// add the profile
		database.insertProfile(profile);
		database.close();
	}

}
