/*
 * SQLiteOpenHelper for the database file lordera_account_db at version 18; it creates the accounts
 * table and rebuilds it on upgrade. AccountDatabase gets its writable database from this helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * Actual SQLiteOpenHelper which handles the data storage of
 * the {@link AccountDatabase}
 * 
 *
 */
final class AccountDbHelper extends SQLiteOpenHelper {

	/**
	 * Constructor for AccountDbHelper, which handles the
	 * interface to the actual account data storage.
	 * @param context
	 */
	AccountDbHelper(Context context) {
		super(context, "lordera_account_db", null, 18);
	}

	/**
	 * SQLiteOpenHelper calls this the first time the database is created. The statement must stay
	 * identical to AccountDatabase.CREATE_TABLE_SQL, which resetTable uses.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// create table for accounts
		db.execSQL("CREATE TABLE IF NOT EXISTS accounts (id INTEGER PRIMARY KEY AUTOINCREMENT,active INTEGER,wizard TEXT,display_name TEXT,priority INTEGER,acc_id TEXT NOT NULL,reg_uri TEXT,mwi_enabled BOOLEAN,publish_enabled INTEGER,reg_timeout INTEGER,ka_interval INTEGER,pidf_tuple_id TEXT,force_contact TEXT,allow_contact_rewrite INTEGER,contact_rewrite_method INTEGER,contact_params TEXT,contact_uri_params TEXT,transport INTEGER,use_srtp INTEGER,use_zrtp INTEGER,proxy TEXT,reg_use_proxy INTEGER,realm TEXT,scheme TEXT,username TEXT,datatype INTEGER,data TEXT,sip_stack INTEGER,vm_nbr TEXT,reg_dbr INTEGER,try_clean_reg INTEGER);");
	}

	/**
	 * This method handles a Database upgrade to upgrades the
	 * assigned SQLiteDatabase to a new version. However the
	 * current implementation is very crude and simply drops
	 * the existing database and creates a new one with the
	 * new version number!
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs whenever the stored version is below 18. Both version numbers are ignored, so every
		// stored account, including the id 0 profile, is lost.
		db.execSQL("DROP TABLE IF EXISTS accounts");
		onCreate(db);
	}

}
