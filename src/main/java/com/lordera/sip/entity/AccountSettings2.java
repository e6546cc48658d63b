package com.lordera.sip.entity;

/**
 * Account settings values. Flags default to false, credit to 0.0 and strings to null until set.
 */
public class AccountSettings2
{    
    private String country3LetterCode;
    private boolean phonebookSyncForce;
    private boolean cliValidationForce;
    private boolean settingsUpdateForce;
    private double userCredit;
    private String cli;

    public AccountSettings2()
    {
    }

	/*
		Returns the user credit, as a double.
	*/
    public double getUser_credit()
    {
        // Credit is kept as a double, so values may carry binary rounding error.
        return userCredit;
    }

	/*
		Sets the user credit.
	*/
    public void setUser_credit(double value)
    {
        userCredit = value;
    }

	/*
		Returns the three letter country code.
	*/
    public String getCountry_3_letter()
    {
        return country3LetterCode;
    }

	/*
		Sets the three letter country code.
	*/
    public void setCountry_3_letter(String value)
    {
        // Stored as given. Its length is not checked, so a code of any length is kept.
        country3LetterCode = value;
    }

	/*
		Returns true if the CLI must be revalidated, or false if not.
	*/
    public boolean isCli_validation_force()
    {
        return cliValidationForce;
    }

	/*
		Set whether the CLI must be revalidated or not.
	*/
    public void setCli_validation_force(boolean value)
    {
        cliValidationForce = value;
    }

	/*
		Returns true if the account settings must be updated, or false if not.
	*/
    public boolean isSettings_update_force()
    {
        return settingsUpdateForce;
    }

	/*
		Set whether the settings must be updated or not.
	*/
    public void setSettings_update_force(boolean value)
    {
        settingsUpdateForce = value;
    }

	/*
		Returns true if the phonebook must be synchronized, or false if not.
	*/
    public boolean isPhonebook_sync_force()
    {
        return phonebookSyncForce;
    }

	/*
		Set whether the phonebook must be synchronized or not.
	*/
    public void setPhonebook_sync_force(boolean value)
    {
        phonebookSyncForce = value;
    }

	/*
		Set the CLI value.
	*/
    public void setCli(String value)
    {
        // Stored as given, with no format check.
        cli = value;
    }

	/*
		Returns the CLI value.
	*/
    public String getCli()
    {
        return cli;
    }
}
