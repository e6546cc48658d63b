package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An object access layer for CDRs in the database.
 */
public final class CdrDao {

	/**
	 * All database work in this class is serialised on this object.
	 */
	private static EmailDbLock lock = EmailDbLock.getInstance();

	/**
	 * Removes all CDRs from the database. If errors occur, they will be
	 * captured and logged.
	 * 
	 * @param context
	 *            the context for accessing the database
	 */
	private static void deleteAll(Context context) {
		synchronized (lock) {
			LorderaDbHelper dh = new LorderaDbHelper(context,
					"lordera_db");
			SQLiteDatabase db = dh.getWritableDatabase();
			try {
				if (db != null) {
					db.delete("cdrs", null, null);
				}
			} catch (Exception err) {
				err.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * Returns an ArrayList of all of the CDRs currently in the database.
	 * 
	 * @param context
	 *            the context for accessing the database
	 * @return an ArrayList of CDRs in the database
	 */
	public static ArrayList<UserCallRecordDetailsCdr> getAllCdrs(Context context) {
		ArrayList<UserCallRecordDetailsCdr> cdrs = new ArrayList<UserCallRecordDetailsCdr>();
		synchronized (lock) {
			LorderaDbHelper dh = new LorderaDbHelper(context,
					"lordera_db");
			SQLiteDatabase db = dh.getReadableDatabase();
			try {
				if (db != null) {
					Cursor cur = db.query("cdrs", null,
							null, null, null, null, "time ASC");
					if (cur != null) {
						if (cur.moveToFirst()) {
							do {
								UserCallRecordDetailsCdr cdr = new UserCallRecordDetailsCdr();
								// Columns are read by positions 1 to 9, which must follow the
								// table's column order.
								cdr.setAparty(cur.getString(1));
								cdr.setBparty(cur.getString(2));
								cdr.setType(cur.getString(3));
								cdr.setCredit_cost(cur.getDouble(4));
								cdr.setCredit_type(cur.getString(5));
								cdr.setCurrency(cur.getString(6));
								// This is the millisecond value that insertAll stored.
								cdr.setTime(cur.getLong(7));
								cdr.setUnit_count(cur.getInt(8));
								cdr.setDestination(cur.getString(9));

								cdrs.add(cdr);
							} while (cur.moveToNext());
						}
						cur.close();
					}
				}
			} catch (Exception err) {
				err.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
		// The list is empty when the table is empty or the query fails.
		return cdrs;
	}

	/**
	 * Inserts all of the valid CDRs in the ArrayList into the database in one
	 * transaction. Any failures will be captured and logged. Note that this
	 * will not reject duplicates, you must check for them prior to sending them.
	 *
	 * @return false if the list is null or the insert failed, true otherwise
	 */
	public static boolean insertAll(Context context, ArrayList<UserCallRecordDetailsCdr> cdrs) {
		if (null != cdrs) {
			ArrayList<ContentValues> cdrRows = new ArrayList<ContentValues>();

			// build up a list of content values objects first so the
			// transaction stays short
			Iterator<UserCallRecordDetailsCdr> cdrIterator = cdrs.iterator();
			while (cdrIterator.hasNext()) {
				UserCallRecordDetailsCdr cdr = cdrIterator.next();
				// Null and invalid entries are skipped and do not affect the return value.
				if (cdr != null && cdr.isValid()) {
					ContentValues cdrValues = new ContentValues();

					cdrValues.put("aparty", cdr.aParty);
					cdrValues.put("bparty", cdr.bParty);
					cdrValues.put("type", cdr.type);
					cdrValues.put("credit_cost", cdr.creditCost);
					cdrValues.put("credit_type", cdr.creditType);
					cdrValues.put("currency", cdr.currency);
					// times are stored as milliseconds
					cdrValues.put("time", cdr.time * 1000L);
					cdrValues.put("unit_count", cdr.unitCount);
					cdrValues.put("destination", cdr.destination);

					cdrRows.add(cdrValues);
				}
			}

			// If nothing is left after filtering, no database is opened and the method still
			// returns true.
			if (ValueChecks.hasItems(cdrRows)) {
				synchronized (lock) {
					LorderaDbHelper dh = new LorderaDbHelper(
							context, "lordera_db");
					SQLiteDatabase db = dh.getWritableDatabase();
					try {
						if (db != null) {
							db.beginTransaction();
							Iterator<ContentValues> cvIt = cdrRows.iterator();
							while (cvIt.hasNext()) {
								ContentValues next = cvIt.next();

								db.insert("cdrs", null,
										next);
							}

							// Without this mark, endTransaction in finally rolls back every
							// insert.
							db.setTransactionSuccessful();
						}
					} catch(Exception err) {
						err.printStackTrace();
						// The finally block still ends the transaction, rolling it back, and
						// closes the database before false is returned.
						return false;
					} finally {
						if (db != null) {
							db.endTransaction();
							db.close();
						}
					}
				}
			}
		} else {
			return false;
		}
		return true;
	}
}
