/*
 * Looks up country data in a local SQLite database opened through CountryDbHelper: it maps a
 * two-letter code to a three-letter code, lists localized country names with dial codes, finds a
 * country by dial prefix or by exact international dial code, and returns a country's exit and
 * trunk codes. Each method opens its own database and runs its query while holding the shared lock
 * object. It then closes the database in a finally block, so these calls never overlap one
 * another. Blank input skips the database, and query exceptions are printed and swallowed, so
 * callers get null, an empty list or defaults instead of an error.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sip.entity.CountryCode;

import java.util.ArrayList;
import java.util.HashMap;

public final class CountryDao {

	private static final String TAG = "CountryDAO";
	/**
	 * Shared monitor taken by every method below from opening the database until closing it.
	 */
	private static Singleton lock = Singleton.getInstance();

	/**
	 * Returns the three-letter code from the first row matching the two-letter code, or null when
	 * the input is blank, no row matches or the query throws.
	 */
	public static String getCountryCode3(Context context, String country_2_code) {
		String code2 = null;
		if(ValueChecks.hasText(country_2_code)){
			synchronized (lock) {
				SQLiteDatabase db = new CountryDbHelper(context).getWritableDatabase();
			    try {
			    	if(db != null){
			    		Cursor cursor = null;
    					try {
    						cursor = db.rawQuery("SELECT country_3_letter FROM Country_Codes WHERE country_2_letter =?", new String[] {country_2_code });
    						if(cursor != null){
        						if(cursor.moveToFirst()){	
        							code2 =  cursor.getString(0);
        						}
        						cursor.close();
        					}
    					}catch (Exception e) {
    						e.printStackTrace();
    					}
              		 } 
			    } finally {
    						if(db != null)
    							db.close();;
				}
			}	
		}
		return code2;
	}
	
	/**
	 * Joins names to dial codes on the three-letter code, keeps one language's rows sorted by name
	 * and maps each row to a CountryCode; the result is an empty list, never null, on blank input,
	 * no match or error.
	 */
	public static ArrayList<CountryCode> getCountriesByLanguage(Context context, String language_code) {
		ArrayList<CountryCode> countries = new ArrayList<CountryCode>();
		if(ValueChecks.hasText( language_code)){
			synchronized (lock) {
				SQLiteDatabase db = new CountryDbHelper(context).getWritableDatabase();
			    try {
			    	if(db != null){
			    		Cursor cursor = null;
    					try {
    						// The id column is aliased to _id, and DISTINCT drops rows repeated by
    						// the join.
    						cursor = db.rawQuery("SELECT DISTINCT a.country_name, b.international_dialcode as code, a.id as _id, a.country_3_letter FROM Country_Names AS a, country_dialcodes AS b WHERE  a.country_3_letter = b.country_3_letter AND language_3_letter=? ORDER BY a.country_name ASC", new String[] {language_code });
    						if(cursor != null){
        						if(cursor.moveToFirst()){	
        							do{
        								CountryCode item = new CountryCode();
        								item.setName(cursor.getString(0));
        								item.setDialcode(cursor.getString(1));
        								item.setId(cursor.getInt(2));
        								item.setCountryCode(cursor.getString(3));
        								countries.add(item);
        							}while(cursor.moveToNext());
        						}
        						cursor.close();
        					}
    					}catch (Exception e) {
    						e.printStackTrace();
    					}
              		 } 
			    } finally {
    						if(db != null)
    							db.close();;
				}
			}	
		}
		return countries;
	}
	
	public static String getCountryCodeByDialingPrefix(Context context, String dialcode) {
		String code2 = null;

		if(ValueChecks.hasText(dialcode)){
			synchronized (lock) {
				SQLiteDatabase db = new CountryDbHelper(context).getWritableDatabase();
			    try {
			    	if(db != null){
			    		Cursor cursor = null;
    					// For input "12425551234", stored prefixes "1" and "1242" both pass the
    					// LIKE test because each is followed by '%'; sorting by length puts "1242"
    					// first and LIMIT 1 keeps only its country, while input starting with no
    					// stored prefix gives null.
    					try {
    						// longest matching dial code prefix wins
    						cursor = db.rawQuery("SELECT country_3_letter FROM Country_Dialcodes WHERE ? LIKE extended_dialcode || '%' ORDER BY length(extended_dialcode) DESC LIMIT 1", new String[] {dialcode });
    						if(cursor != null){
        						if(cursor.moveToFirst()){	
        							code2 =  cursor.getString(0);
        						}
        						cursor.close();
        					}
    						db.close();
    					}catch (Exception e) {
    						e.printStackTrace();
    					}
              		} 
			    } finally {
    						if(db != null)
    							db.close();;
				}
			}	
		}
		return code2;
	}

	/**
	 * Returns a map whose "exit_code" and "trunk_code" keys each hold every matching code for the
	 * three-letter country code, in cursor order.
	 */
	public static HashMap<String, String[]> getExitAndTrunkCodes(Context context, String countryCode) {
		String[] trunkCodes  = null;
		String[] exitCodes = null;
		HashMap<String, String[]> data = new HashMap<String, String[]>();
		
		if(ValueChecks.hasText(countryCode)){
			synchronized (lock) {
				SQLiteDatabase db = new CountryDbHelper(context).getWritableDatabase();
			    try {
			    	if(db != null){
			    		Cursor cursor = null;
			    		try {
    						cursor = db.rawQuery("SELECT exit_dialcode FROM Country_Exit_Dialcode WHERE country_3_letter = ?", new String[] {countryCode });
    						if(cursor != null){	
        						// Sized from the row count so each row fills one slot in order.
        						exitCodes = new String[cursor.getCount()];
        						if(cursor.moveToFirst()){	
        							int i = 0;
        							do{
        								exitCodes[i] = cursor.getString(0);
        								i++;
        							}while(cursor.moveToNext());
        						}
        						cursor.close();
        					}else{
        						exitCodes = null;
        					}
			    		
    						// Here the country code is quoted with sqlEscapeString and
    						// concatenated, while the exit-code query binds it as a parameter.
    						cursor = db.rawQuery("SELECT trunk_code FROM Country_Trunk_Code where country_3_letter="+DatabaseUtils.sqlEscapeString(countryCode), null);
    						if(cursor != null){	
        						trunkCodes = new String[cursor.getCount()];
        						
        						if(cursor.moveToFirst()){	
        							int i = 0;
        							do{
        								trunkCodes[i]=cursor.getString(0);
        								i++;
        							}while(cursor.moveToNext());
        						}
        						cursor.close();
        					}else{
        						trunkCodes = null;
        					}
    					}catch (Exception e) {
    						e.printStackTrace();
    					}
              		} 
			    } finally {
    						if(db != null)
    							db.close();;
				}
			}	
		}
		
		// defaults when nothing was found
		if(exitCodes == null || exitCodes.length <= 0){
			// A blank code, no rows, or an exception before either array is filled all end here;
			// for a country with no rows the map holds exit {"00"} and trunk {"0"}, so neither key
			// ever maps to null or an empty array.
			exitCodes = new String[] {"00"};
		}
		
		if(trunkCodes == null || trunkCodes.length <= 0){
			trunkCodes = new String[] {"0"};
		}
		
		data.put("exit_code", exitCodes);  
		data.put("trunk_code", trunkCodes);
		return data;
	}
	
	/**
	 * Matches international_dialcode exactly, unlike the prefix search above, and returns the
	 * first row's three-letter code or null.
	 */
	public static String getCountryCodeByInternationalDialcode(Context context, String dialcode) {
		String code2 = null;
		if(ValueChecks.hasText(dialcode)){
			synchronized (lock) {
				SQLiteDatabase db = new CountryDbHelper(context).getWritableDatabase();
			    try {
			    	if(db != null){
			    		Cursor cursor = null;
    					try {
    						cursor = db.rawQuery("SELECT country_3_letter FROM Country_Dialcodes WHERE international_dialcode = ?", new String[] {dialcode });
    						if(cursor != null){
        						if(cursor.moveToFirst()){	
        							code2 =  cursor.getString(0);
        						}
        						cursor.close();
        					}
    						db.close();
    					}catch (Exception e) {
    						e.printStackTrace();
    					}
              		 } 
			    } finally {
    						if(db != null)
    							db.close();;
				}
			}	
		}
		return code2;
	}

}
