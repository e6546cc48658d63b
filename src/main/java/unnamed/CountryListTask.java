package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.lordera.sip.entity.CountryCode;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Loads the country list in the device language, puts the detected country, or CHE, AUT and GER,
 * at the top, then posts SPINNER_UPDATE.
 */
public final class CountryListTask extends AsyncTask<Object, Integer, Boolean> {
	private static final String TAG = "GetCountryList";
	private String languageCode;
	private String countryCode;
	ArrayList<CountryCode> countries;
	Handler handler;
	private Activity activity;
	private TelephonyManager telephony;
    

	
	
	@Override
	protected Boolean doInBackground(Object... params) {
		return loadCountries();		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onCountriesLoaded(result);
	}
	
	public CountryListTask(Handler handler, Activity activity, TelephonyManager tm)
	{
		this.handler = handler;
		this.activity = activity;
		this.telephony = tm;
	}
	
	private Boolean loadCountries()
	{
		boolean success = true;
		
		languageCode = detectLanguage();
		countryCode  = detectSimOrNetworkCountry();
		
		String testString = "languageCode: " + languageCode;
		
		
		countries = CountryDao.getCountriesByLanguage(activity, languageCode);
		
		  testString =  "countries size1: " + countries.size();
		
		if(ValueChecks.hasItems(countries))
		{
			prioritizeCountries();
		}
		
		return success;
	}
	
	
	private void onCountriesLoaded(Boolean result)
	{
		super.onPostExecute(result);
		
		
		String testString = "countries size2: " + countries.size();
		
		if (activity != null) 
		{
			activity.runOnUiThread(new SpinnerUpdateRunnable(this));	
		}
	}
	
	
	private void prioritizeCountries()
	{
		boolean countrySet = false;
		if(ValueChecks.hasText(countryCode))
		{
			for(int i=0; i < countries.size(); i++)
			{
				if(ValueChecks.equalsIgnoreCase(countries.get(i).getCountryCode(), countryCode))
				{
					// found country in list, add a copy at the top
					CountryCode country = countries.get(i);
					// Index 0 now holds a duplicate and the original moves down by one; breaking
					// at once stops the loop from meeting it again.
					countries.add(0, country);
					countrySet = true;
					break;
				}
			}
		}

		// in case the country was not found, add CHE, AUT and GER at the top of the list
		if(!countrySet)
		{

			// Each match goes to index 0, so after all three loops the top order is GER, AUT, CHE;
			// a code absent from the list is skipped.
			for(int i=0; i < countries.size(); i++)
			{
				if(ValueChecks.equalsIgnoreCase(countries.get(i).getCountryCode(), "CHE"))
				{
					// found country in list, add a copy at the top
					CountryCode country = countries.get(i);
					countries.add(0, country);
					break;
				}
			}

			for(int i=0; i < countries.size(); i++)
			{
				if(ValueChecks.equalsIgnoreCase(countries.get(i).getCountryCode(), "AUT"))
				{
					// found country in list, add a copy at the top
					CountryCode country = countries.get(i);
					countries.add(0, country);
					break;
				}
			}

			for(int i=0; i < countries.size(); i++)
			{
				if(ValueChecks.equalsIgnoreCase(countries.get(i).getCountryCode(), "GER"))
				{
					// found country in list, add a copy at the top
					CountryCode country = countries.get(i);
					countries.add(0, country);
					break;
				}
			}
		}
	}
	
	
	private static String detectLanguage()
	{
		String countryLanguageCode = null;
		
		// The five languages the table holds map to its codes (Java gives "spa" for Spanish, the
		// table "ESP"); any other code, or an empty one, falls back to "ENG".
		String deviceLanguageCode = Locale.getDefault().getISO3Language().trim().toUpperCase();
		
		if(ValueChecks.hasText(deviceLanguageCode))
		{
			// Filter by the language
			if(deviceLanguageCode.equals("DEU"))
			{
				countryLanguageCode = "DEU";
			}
			else if(deviceLanguageCode.equals("ENG"))
			{
				countryLanguageCode = "ENG";
			}
			else if(deviceLanguageCode.equals("ITA"))
			{
				countryLanguageCode = "ITA";
			}
			else if(deviceLanguageCode.equals("SPA"))
			{
				countryLanguageCode = "ESP";
			}
			else if(deviceLanguageCode.equals("FRA"))
			{
				countryLanguageCode = "FRA";
			}
			else
			{
				// set ENGLISH as the default language
				countryLanguageCode = "ENG";
			}
		}
		else
		{
			// set ENGLISH as the default language
			countryLanguageCode = "ENG";
		}
		
		return countryLanguageCode;
	}
	
	
	private String detectSimOrNetworkCountry()
	{
		String detectedCountryCode = null;
		
		String simCountryCode = telephony.getSimCountryIso().trim();
		String networkCountryCode = telephony.getNetworkCountryIso().trim();
		
		// The network code is checked after the SIM code, so a network match overrides the SIM
		// result.
		if(ValueChecks.hasText(simCountryCode))
		{
			if(simCountryCode.length() == 2)
			{
				// look up the country code 3
				simCountryCode = simCountryCode.toUpperCase();
				// The two-letter code is mapped to a three-letter code to match the country list
				// entries.
				detectedCountryCode = CountryDao.getCountryCode3(activity, simCountryCode);
			}
		}
		
		if(ValueChecks.hasText(networkCountryCode))
		{
			if(networkCountryCode.length() == 2)
			{
				// look up the country code 3
				networkCountryCode = networkCountryCode.toUpperCase();
				detectedCountryCode = CountryDao.getCountryCode3(activity, networkCountryCode);
			}
		}
		
		// detect the country by the mobile phone number
		if(!ValueChecks.hasText(detectedCountryCode))
		{
			// Fallback order: dialing prefix of the own phone number, then the default locale's
			// country.
			detectedCountryCode = detectPhoneCountry();
			
			// select the device default country (last option)
			if(!ValueChecks.hasText(detectedCountryCode))
			{
				// getISO3Country returns an empty string for a locale without a country, so the
				// result can still be empty.
				detectedCountryCode = Locale.getDefault().getISO3Country();
			}
		}
		
		return detectedCountryCode;
	}
	
	
	private String detectPhoneCountry()
	{
		String detectedCountryCode = null;
		
		// get the phone number and strip a leading 00 or +
		String phoneNumber = telephony.getLine1Number();
		if(ValueChecks.hasText(phoneNumber))
		{
			// Both prefixes are stripped in turn, e.g. "0041..." and "+41..." both become "41..."
			// before the prefix lookup.
			if(phoneNumber.startsWith("00"))
			{
				phoneNumber = phoneNumber.substring(2, phoneNumber.length());
			}
			if(phoneNumber.startsWith("+"))
			{
				phoneNumber = phoneNumber.substring(1, phoneNumber.length());
			}
			
			// check if anything is left of the phone number
			if(ValueChecks.hasText(phoneNumber))
			{
				detectedCountryCode = CountryDao.getCountryCodeByDialingPrefix(activity, phoneNumber);
			}
		}
		
		return detectedCountryCode;
	}
	
	
	/**
	 * Same SIM-then-network lookup as detectSimOrNetworkCountry without the fallbacks, so it can
	 * return null.
	 */
	private String detectSimCountry()
	{
		String detectedCountryCode = null;
		
		String simCountryCode = telephony.getSimCountryIso().trim();
		String networkCountryCode = telephony.getNetworkCountryIso().trim();
		
		if(ValueChecks.hasText(simCountryCode))
		{
			if(simCountryCode.length() == 2)
			{
				// look up the country code 3
				simCountryCode = simCountryCode.toUpperCase();
				detectedCountryCode = CountryDao.getCountryCode3(activity, simCountryCode);
			}
		}
		
		if(ValueChecks.hasText(networkCountryCode))
		{
			if(networkCountryCode.length() == 2)
			{
				// look up the country code 3
				networkCountryCode = networkCountryCode.toUpperCase();
				detectedCountryCode = CountryDao.getCountryCode3(activity, networkCountryCode);
			}
		}
		
		return detectedCountryCode;
	}
}
