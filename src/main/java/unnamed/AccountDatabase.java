/*
 * Wraps the SQLite accounts table that holds SipProfile rows; AccountDbHelper creates and upgrades
 * the table. Callers must call open() before any other method, because every query uses the
 * database field that open() assigns, and must call close() afterwards. AccountCreator calls open,
 * deleteAllAccounts, insertProfile and close, in that order. The single account is expected at row
 * id 0: getProfile reads only that row, and resetActiveAccount renumbers the first row to 0.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sipstack.api.SipProfile;

/**
 * 
 * SQL database wrapper for {@link SipProfile} elements, 
 * used to handle SIP-accounts
 * 
 *
 */
public final class AccountDatabase {
	// used for logging
	static String TAG = "DBAdapter";
	// used for account management
	private static final String DATABASE_NAME = "lordera_account_db";
	/**
	 * AccountDbHelper repeats this name, this version and the CREATE_TABLE_SQL statement as its
	 * own literals, so any change here must be copied there. resetTable builds the table from
	 * CREATE_TABLE_SQL, while the helper builds it from its own copy.
	 */
	private static final int DATABASE_VERSION = 18;

	private final Context context;
	/**
	 * Null until open() runs, so any query made before that throws a NullPointerException.
	 */
	private SQLiteDatabase database;
	private AccountDbHelper dbHelper;
	private boolean open = false;

	// create the database
	private static final String CREATE_TABLE_SQL = 
	  "CREATE TABLE IF NOT EXISTS accounts (id INTEGER PRIMARY KEY AUTOINCREMENT,"
	+ "active INTEGER,wizard TEXT,display_name TEXT,priority INTEGER,acc_id TEXT NOT NULL,"
	+ "reg_uri TEXT,mwi_enabled BOOLEAN,publish_enabled INTEGER,"
	+ "reg_timeout INTEGER,ka_interval INTEGER,"
	+ "pidf_tuple_id TEXT,force_contact TEXT,allow_contact_rewrite INTEGER,contact_rewrite_method INTEGER,"
	+ "contact_params TEXT,contact_uri_params TEXT,"
	+ "transport INTEGER,use_srtp INTEGER,use_zrtp INTEGER,"
	+ "proxy TEXT,reg_use_proxy INTEGER,"
	+ "realm TEXT,scheme TEXT,username TEXT,datatype INTEGER,data TEXT,"
	+ "sip_stack INTEGER,vm_nbr TEXT,reg_dbr INTEGER,try_clean_reg INTEGER"
	+ ");";

	/**
	 * constructor for AccountDatabase
	 * @param context
	 */
	public AccountDatabase(Context context) {
		this.context = context;
		this.dbHelper = new AccountDbHelper(this.context);
	}

	/**
	 * open the writable database
	 * @return
	 */
	public final AccountDatabase open() {
		this.database = this.dbHelper.getWritableDatabase();
		this.open = true;
		return this;
	}

	/**
	 * close the database
	 */
	public final void close() {
		// Closing the helper also closes the database it handed out, so the database field must
		// not be used again until open() is called.
		this.dbHelper.close();
		this.open = false;
	}

	/**
	 * helper method to determine if the database is open
	 * @return
	 */
	private boolean isOpen() {
		return this.open;
	}

	/**
	 * drop and recreate the accounts table
	 */
	public final void resetTable() {
		// delete table
		this.database.execSQL("DROP TABLE IF EXISTS accounts");
		// create table again
		this.database.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * delete a certain profile from the database
	 * @param p {@link SipProfile} instance
	 * @return
	 */
	private boolean deleteProfile(SipProfile p) {
		// deleteProfile, updateProfile and setPriority build the where clause by appending the
		// numeric id. Each returns true when at least one row matched.
		return this.database.delete("accounts", "id=" + p.id, null) > 0;
	}

	/**
	 * update the stored values of a profile
	 * @param p {@link SipProfile} instance
	 * @return
	 */
	private boolean updateProfile(SipProfile p) {
		return this.database.update("accounts", p.getDbContentValues(),
				"id=" + p.id, null) > 0;
	}

	/**
	 * update the priority of an account
	 * @param id
	 * @param newPriority
	 * @return
	 */
	private boolean setPriority(long id, int newPriority) {
		ContentValues args = new ContentValues();
		args.put("priority", newPriority);
		return this.database.update("accounts", args, "id=" + id, null) > 0;
	}

	/**
	 * method to insert a {@link SipProfile} into the database
	 * @param profile {@link SipProfile} instance
	 * @return
	 */
	public final long insertProfile(SipProfile profile) {
		return this.database.insert("accounts", null, profile.getDbContentValues());
	}

	/**
	 * method to get the profile with id 0
	 * @return
	 */
	public final SipProfile getProfile() {
		SipProfile ret = null;
		try {
			// Returns null when no row has id 0 or when the query raises an SQLException.
			Cursor cursor = this.database.query("accounts", SipProfile.FULL_PROJECTION, "id" + "=" + "0", null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				SipProfile existingProfile = new SipProfile();
				existingProfile.createFromDb(cursor);
				ret = existingProfile;
			}
			cursor.close();
		} catch (SQLException e) {
			e.toString();
		}
		return ret;
	}

	/**
	 * method to retrieve the row values from an SQL result
	 * @param dbrowId
	 * @return {@link ContentValues} of the result
	 */
	private ContentValues getRowValues(long dbrowId) {
		ContentValues ret = null;
		// A negative row id returns null without running a query.
		if (dbrowId >= 0) {
			try {
				Cursor cursor = this.database.query("accounts", SipProfile.FULL_PROJECTION,
						"id" + "=" + dbrowId, null, null, null, null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					ContentValues values = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(cursor, values);
					ret = values;
				}
				cursor.close();
			} catch (SQLException e) {
				e.toString();
			}
		}
		return ret;
	}

	/**
	 * method to delete all accounts
	 */
	public final void clearAccounts() {
		// The where clause "1" is always true in SQLite, so every row is deleted, as in
		// deleteAllAccounts.
		this.database.delete("accounts", "1", null);

	}

	/**
	 * gives the first account the id 0 and removes all other accounts
	 */
	public final void resetActiveAccount() {
		try {
			// The query has no ORDER BY, so SQLite decides which row comes first. Example: with
			// rows 5 and 7, if 5 comes first it becomes id 0, and the delete of id<>0 then removes
			// 7, leaving one row.
			Cursor cursor = this.database.query("accounts", SipProfile.FULL_PROJECTION, null,null, null, null, null);
			int nbrAccounts = cursor.getCount();
			if (nbrAccounts > 0) {
				cursor.moveToFirst();
				// Column 0 of SipProfile.FULL_PROJECTION is read as the row id.
				int currentAccountID = cursor.getInt(0);
				if (currentAccountID != 0) {
					ContentValues args = new ContentValues();
					args.put("id", 0);
					this.database.update("accounts", args, "id=" + currentAccountID, null);
				}
				// if more than one account exists in DB, remove all but one active accounts
				if (nbrAccounts > 1) {
					this.database.delete("accounts", "id<> 0", null);
				}
			}
			cursor.close();
		} catch (SQLException e) {
			e.toString();
		}
	}

	/**
	 * method to get the number of active accounts
	 * @return number of active accounts
	 */
	private int countActiveAccounts() {
		// The bound argument "1" is matched against the active column, so only rows with active
		// equal to 1 are counted.
		String[] args = {
			"1"
		};
		Cursor cursor = this.database.query("accounts", new String[] {"id"},
			"active=?", args, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * method to delete all accounts
	 * @return true if at least one account was deleted
	 */
	public final boolean deleteAllAccounts() {
		// A null where clause deletes all rows; the returned count shows whether anything was
		// removed.
		return this.database.delete("accounts", null, null) > 0;
	}
}
