/*
 * Keeps the call history in the "history" table. Entries are written by addHistory, either
 * directly or from server missed-call records through saveMissedCalls, and are read back newest
 * first by getHistory and getLatestNumber. Each row carries a contact_id, which
 * linkContactHistory, resetContactHistory, unlinkContactHistory and updatePhoneContacts rewrite by
 * matching the row's normalized_number against the normalized numbers of a contact's phones.
 * Queries and updates sit inside try blocks that print or drop exceptions, so a failure yields an
 * empty list, null, 0 or an unchanged table rather than an error.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.MissedCall;
import com.lordera.sip.entity.PhoneP;
import com.lordera.sip.entity.Variables;

import java.util.ArrayList;

/**
 * Static helpers over the "history" table in "lordera_db". Each method opens its own helper and
 * closes the database before returning, all inside a block synchronized on the object from
 * EmailDbLock.getInstance(), which MessageDao also locks on.
 */
public final class CallLogDao 
{
	private static EmailDbLock dbLock = EmailDbLock.getInstance();
	private static final String logTag = "LogDAO";
	
	/**
	 * Passing null as the where clause deletes every row of history, linked to a contact or not.
	 */
	public static void clearHistory(Context context)
	{
		synchronized(dbLock)
		{
			LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			try
			{
				if(db != null)
					db.delete("history", null, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(db != null)
					db.close();
			}
		}
	}
	
	/**
	 * A null entry is ignored before the database is opened. A failed insert is only printed, so
	 * the caller cannot tell whether the row was stored.
	 */
	public static void addHistory(Context context, CallLogEntry newItem)
	{
		if(newItem != null)
		{
			synchronized(dbLock)
			{
				LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				try
				{
					if(db != null)
					{
						ContentValues contentValues = new ContentValues();
						contentValues.put("number", newItem.getNumber());
						contentValues.put("costs", newItem.getCost());
						contentValues.put("date", newItem.getDate());
						contentValues.put("state", newItem.getState());
						contentValues.put("contact_id", newItem.getForeignKey());
						// The stored normalized_number is derived here from the raw number, and
						// the contact-linking methods below match on exactly this value, so both
						// sides depend on PhoneNumberNormalizer producing the same form.
						String normalizedNumber = PhoneNumberNormalizer.normalize(newItem.getNumber());
						contentValues.put("normalized_number", normalizedNumber);
						db.insert("history", null, contentValues);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					if(db != null)
						db.close();
				}
			}
		}
	}
	
	/**
	 * Returns a fresh list, newest first. If something fails inside the try, the list holds
	 * whatever rows were read before the error, possibly none.
	 */
	public static ArrayList<CallLogEntry> getHistory(Context ctx)
	{
		ArrayList<CallLogEntry> history = new ArrayList<CallLogEntry>();
		synchronized(dbLock)
		{
			LorderaDbHelper databaseHelper = new LorderaDbHelper(ctx, "lordera_db");
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			try
			{
				if(db != null)
				{
					// With a null column list the query returns every column in table order, and
					// the reads below depend on that order: id, contact_id, number,
					// normalized_number, costs, state and date at positions 0 to 6. Adding or
					// reordering table columns shifts these indices.
					Cursor tmp = db.query("history", null, null, null, null, null, "date DESC");
					if(tmp != null)
					{
						if(tmp.moveToFirst())
						{
							do
							{
								CallLogEntry entry = new CallLogEntry();
								entry.setId(tmp.getInt(0));
								entry.setForeignKey(tmp.getInt(1));
								entry.setNumber(tmp.getString(2));
								entry.setNormalizedNumber(tmp.getString(3));
								entry.setCost(tmp.getDouble(4));
								entry.setState(tmp.getInt(5));
								entry.setDate(tmp.getLong(6));
								// entries in state -1 are not listed
								if(entry.getState() != -1)
									history.add(entry);
							}
							while(tmp.moveToNext());
						}
						tmp.close();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(db != null)
					db.close();
			}
		}
		return history;
	}
	
	/**
	 * Turns each server missed call into a state-3 entry with zero cost and stores it through
	 * addHistory, which opens the database once per call. A plus sign is prepended to the origin
	 * number for the stored number, while the contact lookup and the normalizer receive the number
	 * as given.
	 */
	public static void saveMissedCalls(Context ctx, Variables value)
	{
		if (value == null) 
			return;
		for (MissedCall oneCall : value.getMissed_call()) 
		{
			if(oneCall != null)
			{
				CallLogEntry item = new CallLogEntry();	
				item.setCost(0.0d);
				// date_time is treated as seconds and scaled to milliseconds, e.g. "12" becomes
				// 12000. A non-numeric value throws NumberFormatException out of this method, and
				// calls earlier in the list stay stored.
				item.setDate(Long.parseLong(oneCall.getDate_time())*1000);
				item.setNumber("+" + oneCall.getOrigin_number());
				Contact resultContact = ContactRepository.getInstance().findContactByNumber(oneCall.getOrigin_number());
				// A matched contact supplies the name and contact_id. Otherwise the name is the
				// plus-prefixed number and the key stays null.
				if(resultContact != null) {
					item.setName(resultContact.displayName);
					item.setForeignKey(resultContact.id);
				}
				else 
				{
					item.setName("+" + oneCall.getOrigin_number());
					item.setForeignKey(null);
				}
				item.setState(3);
				item.setNormalizedNumber(PhoneNumberNormalizer.normalize(oneCall.getOrigin_number()));
				addHistory(ctx, item);
			}
		}
	}
	
	/**
	 * Single-call form of the loop body in saveMissedCalls, with the same mapping and the same
	 * NumberFormatException on a non-numeric date_time.
	 */
	private static void saveMissedCall(Context ctx, MissedCall oneCall)
	{
		if(oneCall != null)
		{
			CallLogEntry item = new CallLogEntry();	
			item.setCost(0.0d);
			item.setDate(Long.parseLong(oneCall.getDate_time())*1000);
			item.setNumber("+" + oneCall.getOrigin_number());
			Contact resultContact = ContactRepository.getInstance().findContactByNumber(oneCall.getOrigin_number());
			if(resultContact != null) {
				item.setName(resultContact.displayName);
				item.setForeignKey(resultContact.id);
			}
			else 
			{
				item.setName("+" + oneCall.getOrigin_number());
				item.setForeignKey(null);
			}
			item.setState(3);
			item.setNormalizedNumber(PhoneNumberNormalizer.normalize(oneCall.getOrigin_number()));
			addHistory(ctx, item);
		}
	}
	
	/**
	 * Returns null when no row has state 1 or when the query fails.
	 */
	public static String getLatestNumber(Context context)
	{
		String latestNumber = null;
		synchronized(dbLock)
		{
			LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			try {
				if(db != null)
				{
					// most recent number with state 1
					Cursor data = db.query("history", new String[]{"number"}, "state = 1", null, null, null, "date DESC");
					if(data != null) {
						if(data.moveToFirst()) {
							latestNumber = data.getString(0);
						}
						data.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			finally
			{
				if(db != null)
					db.close();
			}
		}
		return latestNumber;
	}
	
	/**
	 * Deletes by row id and returns the count removed. The count is 0 for a null target, for no
	 * match, or after a failure. For example, a target with id 5 builds the clause "id = 5".
	 */
	public static int deleteHistory(Context context, CallLogEntry target)
	{
		int deleted = 0;
		if(target != null)
		{
			synchronized (dbLock) {
				LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				try
				{
					if(db != null)
					{
						deleted += db.delete("history", "id = "+target.getId(), null);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					if(db != null)
						db.close();
				}
			}
		}
		return deleted;
	}
	
	/**
	 * Sets contact_id to the contact's id on every history row whose normalized_number equals that
	 * of any of its phones; phones without a normalized number are skipped. Rows already linked to
	 * this contact that match none of its phones keep their link.
	 */
	public static void linkContactHistory(Context context, Contact target)
	{
		if(target != null)
		{
			synchronized (dbLock) 
			{
				LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				try 
				{
					if(db != null)
					{
						ContentValues update = new ContentValues();
						update.put("contact_id", target.id);
						ArrayList<PhoneP> phones = target.phones;
						// All updates run in one transaction. If any of them throws,
						// setTransactionSuccessful is never reached, and endTransaction in the
						// finally block rolls them all back.
						db.beginTransaction();
						for(PhoneP phone : phones)
						{
							if(phone.normalizedNumber != null)
								db.update("history", update, "normalized_number=?", new String[]{String.valueOf(phone.normalizedNumber)});
						}
						db.setTransactionSuccessful();
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				finally
				{
					if(db != null)
					{
						db.endTransaction();
						db.close();
					}
				}
			}
		}
	}
	
	/**
	 * First marks every row linked to the contact with -1, then relinks rows by the contact's
	 * current normalized numbers. For example, if the contact had phones A and B before and now
	 * has only A, rows for A end at the contact's id while rows for B stay at -1.
	 */
	public static void resetContactHistory(Context context, Contact target)
	{
		if(target != null)
		{
			synchronized (dbLock) 
			{
				LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				try 
				{
					if(db != null)
					{
						ContentValues clear = new ContentValues();
						clear.put("contact_id", -1);
						ContentValues update = new ContentValues();
						update.put("contact_id", target.id);
						ArrayList<PhoneP> phones = target.phones;
						db.beginTransaction();
						db.update("history", clear, "contact_id="+target.id, null);
						for(PhoneP phone : phones) {
							if(phone.normalizedNumber != null)
								db.update("history", update, "normalized_number=?", new String[]{String.valueOf(phone.normalizedNumber)});
						}
						db.setTransactionSuccessful();
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				finally
				{
					if(db != null)
					{
						db.endTransaction();
						db.close();
					}
				}
			}
		}
	}
	
	/**
	 * Sets contact_id to 0 on every row linked to the contact in a single statement without a
	 * transaction, and does not relink anything.
	 */
	public static void unlinkContactHistory(Context context, Contact target)
	{
		if(target != null)
		{
			synchronized (dbLock) 
			{
				LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				try 
				{
					if(db != null)
					{
						ContentValues update = new ContentValues();
						update.put("contact_id", 0);
						db.update("history", update, "contact_id="+target.id, null);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				finally
				{
					if(db != null)
						db.close();
				}
			}
		}
	}
	
	/**
	 * Rebuilds links for a batch of phones, each carrying its own contactId, inside one
	 * transaction.
	 */
	public static void updatePhoneContacts(Context context, ArrayList<PhoneP> phoneList)
	{
		if(phoneList != null)
		{
			ContentValues clear = new ContentValues();
			synchronized (dbLock) 
			{
				LorderaDbHelper databaseHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				try
				{
					if(db != null)
					{
						// The two passes must stay separate. In one combined loop, a second phone
						// of the same contact would clear the links the first phone had just set;
						// phones A and B of contact 7 would leave only B's rows linked.
						db.beginTransaction();
						for(PhoneP phone : phoneList) 
						{
							// unlink old entries of every contact first
							clear.put("contact_id", 0);
							db.update("history", clear, "contact_id="+phone.contactId, null);
							// The one ContentValues object is reused, so it is emptied after each
							// update to keep a value from carrying into the next one.
							clear.clear();
						}
						for(PhoneP phone : phoneList) 
						{
							// then relink by normalized number
							clear.put("contact_id", phone.contactId);
							if(phone.normalizedNumber != null)
								db.update("history", clear, "normalized_number=?", new String[]{String.valueOf(phone.normalizedNumber)});
							clear.clear();
						}
						// Reached only if both passes complete. Otherwise endTransaction below
						// discards every update of the batch, silently, since the catch prints
						// nothing.
						db.setTransactionSuccessful();
					}
				}
				catch (Exception e)
				{
				}
				finally
				{
					if(db != null)
					{
						db.endTransaction();
						db.close();
					}
				}
			}
		}
	}
}
