/*
 * Creates and maintains a SQLite schema of seven tables (contacts, email, phone, messages,
 * history, attachment and cdrs) at schema version 18. onCreate runs every CREATE TABLE IF NOT
 * EXISTS statement while holding the shared EmailDbLock. onUpgrade keeps the data on a one-step
 * upgrade to 18; otherwise it drops all seven tables and recreates them empty. The row-clearing
 * methods take the same lock, open the writable database through openWritableDatabase, delete rows
 * and close the handle, and they do nothing if the database cannot be opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class LorderaDbHelper extends SQLiteOpenHelper
{
  private static final String  TAG                  = "LorderaDbHelper";

  /**
   * IF NOT EXISTS makes each statement a no-op for a table already present, which lets onUpgrade
   * rerun onCreate without touching existing data.
   */
  private static final String  contactsTableSql     = "CREATE TABLE IF NOT EXISTS contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, is_favorite TINYINT, firstname VARCHAR, lastname VARCHAR);";
  private static final String  emailTableSql        = "CREATE TABLE IF NOT EXISTS email (id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, email VARCHAR, phone_data_id INTEGER);";
  private static final String  phoneTableSql        = "CREATE TABLE IF NOT EXISTS phone (id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, number VARCHAR, normalized_number VARCHAR, type VARCHAR, costs DOUBLE, free_type VARCHAR,phone_data_id INTEGER);";
  private static final String  messagesTableSql     = "CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY AUTOINCREMENT, origin_number VARCHAR, destination_number VARCHAR, text VARCHAR, state VARCHAR, date INTEGER, message_id INTEGER, read_status INTEGER,new_message INTEGER);";
  private static final String  historyTableSql      = "CREATE TABLE IF NOT EXISTS history (id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, number VARCHAR, normalized_number VARCHAR, costs DOUBLE, state INTEGER, date LONG);";
  private static final String  attachmentTableSql   = "CREATE TABLE IF NOT EXISTS attachment (id INTEGER PRIMARY KEY AUTOINCREMENT, message_id_fk INTEGER, data VARCHAR, type VARCHAR, state VARCHAR);";
  private static final String  cdrsTableSql         = "CREATE TABLE IF NOT EXISTS cdrs (id INTEGER PRIMARY KEY AUTOINCREMENT, aparty VARCHAR, bparty VARCHAR, type VARCHAR, credit_cost DOUBLE, credit_type VARCHAR, currency VARCHAR, time LONG, unit_count INTEGER, destination VARCHAR, name VARCHAR);";

  /**
   * SQLiteOpenHelper compares this with the version stored in the file, calling onCreate for a new
   * file and onUpgrade when this value is higher.
   */
  private static final int     DB_VERSION           = 18;
  private static EmailDbLock   lock                  = EmailDbLock.getInstance();

  public LorderaDbHelper(Context context, String dbName)
  {
    super(context, dbName, null, DB_VERSION);
  }

  @Override
  public final void onCreate(SQLiteDatabase sqLiteDatabase)
  {
    // Java monitors are reentrant, so when getWritableDatabase triggers onCreate on a thread that
    // already holds lock, this block does not deadlock.
    synchronized (lock)
    {
      sqLiteDatabase.execSQL(contactsTableSql);
      sqLiteDatabase.execSQL(emailTableSql);
      sqLiteDatabase.execSQL(phoneTableSql);
      sqLiteDatabase.execSQL(messagesTableSql);
      sqLiteDatabase.execSQL(historyTableSql);
      sqLiteDatabase.execSQL(attachmentTableSql);
      sqLiteDatabase.execSQL(cdrsTableSql);
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
  {

    // Upgrading from 17 to 18 gives a difference of 1 and takes case 18, keeping existing rows;
    // from 16 to 18 the difference is 2, so every table is dropped and rebuilt.
    if ((newVersion - oldVersion) <= 1)
    {
      switch (newVersion)
      {
        case 18:
          // The cdrs statement repeats inside onCreate as a no-op, and onCreate also adds any
          // other table missing from the file.
          sqLiteDatabase.execSQL(cdrsTableSql);
          onCreate(sqLiteDatabase);
          return;
        default:
          break;
      }
    }
    // recreate all tables
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS contacts");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS email");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS history");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS messages");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS phone");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS attachment");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS cdrs");

    onCreate(sqLiteDatabase);
  }

  private static void dropAllTables(SQLiteDatabase sqLiteDatabase)
  {
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS contacts");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS email");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS history");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS messages");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS phone");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS attachment");
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS cdrs");
  }

  /**
   * Returns true only when the statement ran; it returns false when the database could not be
   * opened or execSQL threw, and the handle is closed on both paths.
   */
  private boolean executeSql(String sqlString)
  {
    boolean execSucess = false;
    synchronized (lock)
    {
      SQLiteDatabase sqLiteDatabase = openWritableDatabase();
      if (sqLiteDatabase != null)
      {
        try
        {
          sqLiteDatabase.execSQL(sqlString);
        }
        catch (Exception e)
        {
          sqLiteDatabase.close();
          return execSucess;
        }
        sqLiteDatabase.close();
        return true;
      }
    }
    return execSucess;
  }

  public final void clearAllTables()
  {
    synchronized (lock)
    {
      SQLiteDatabase sqLiteDatabase = openWritableDatabase();
      if (sqLiteDatabase != null)
      {
        // A null where clause deletes every row but keeps the tables, and AUTOINCREMENT counters
        // continue from their previous values.
        sqLiteDatabase.delete("contacts", null, null);
        sqLiteDatabase.delete("email", null, null);
        sqLiteDatabase.delete("history", null, null);
        sqLiteDatabase.delete("messages", null, null);
        sqLiteDatabase.delete("phone", null, null);
        sqLiteDatabase.delete("attachment", null, null);
        sqLiteDatabase.delete("cdrs", null, null);
        sqLiteDatabase.close();
      }
    }
  }

  public final void clearContacts()
  {
    synchronized (lock)
    {
      SQLiteDatabase sqLiteDatabase = openWritableDatabase();
      if (sqLiteDatabase != null)
      {
        // An empty where clause, like null, deletes every row; only the three contact-related
        // tables are cleared.
        sqLiteDatabase.delete("contacts", "", null);
        sqLiteDatabase.delete("phone", "", null);
        sqLiteDatabase.delete("email", "", null);
        sqLiteDatabase.close();
      }
    }
  }

  /**
   * Returns null when getWritableDatabase throws SQLiteException, and each caller then skips its
   * work without reporting it.
   */
  private SQLiteDatabase openWritableDatabase()
  {
    SQLiteDatabase db = null;
    try
    {
      db = getWritableDatabase();
    }
    catch (SQLiteException e)
    {

    }
    return db;
  }
}
