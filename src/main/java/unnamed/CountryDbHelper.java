package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a country database copied from assets on first use. Its schema comes from the asset file,
 * which is why onCreate and onUpgrade do nothing.
 */
public final class CountryDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "CountryDbHelper";

    /**
     * Set from the context to the directory where the helper opens its database, so the copy lands
     * there. The file name must match the asset name.
     */
    private static String DATABASE_PATH = "/data/data/com.lordera.sip/databases/";

    private static String DATABASE_NAME = "countries.db";
    private static final int DATABASE_VERSION = 1;

    // used to access database objects
    private SQLiteDatabase database;

    // Context object
    private final Context context;

    /** Creates the helper for the country database. */
    public CountryDbHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Set local reference to context
        this.context = context;
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";

    }

    /** Will copy our pre-built database from the assets if it doesn't exist. */
    public final void copyIfMissing(){

        // Check if the databasePath exists
        boolean dbExist = databaseExists();

        // databasePath does not exist, copy it from the assets
        if (!dbExist) {

            // Get a readable database
            this.getReadableDatabase().close();

            // The open and close above create the databases directory and an empty file, so the
            // copy has a target to overwrite. An IOException becomes an unchecked Error.
            try {

                // Copy the database from pre-built database in assets folder
                copyFromAssets();

            } catch (IOException e) {

                // throw an error indicating that we were unable to copy
                // database.
                throw new Error("Error copying database");

            }
        }
    }

    /** Deletes the database. */
    public final void deleteDatabaseFile() {

        context.deleteDatabase(DATABASE_PATH + DATABASE_NAME);

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time
     * the application is opened.
     *
     * @return true if a database exists, otherwise false.
     */
    private static boolean databaseExists() {

        SQLiteDatabase checkDatabase = null;

        try {

            // get the pre-built database path
            checkDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);

        } catch (Exception exception) {
            // Database does n't exist yet.
        } finally {
            if (checkDatabase != null) {
                checkDatabase.close();
            }
        }

        // "Exists" only means the file opened read-only. Its contents aren't checked.
        return checkDatabase != null ? true : false;

    }

    /** Will copy database from assets folder to phone location */
    public final void copyFromAssets() throws IOException {

        // Open the local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);

        // Databeabase path
        final String outputFileName = DATABASE_PATH + DATABASE_NAME;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outputFileName);

        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
        // actually read.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /** Opens the database. */
    private void openDatabase() {

        // Open the database
        try {

            // Falls back to create-if-necessary, then to NO_LOCALIZED_COLLATORS. An exception from
            // the last attempt propagates.
            database = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            try {

                database = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);

            } catch (SQLiteException e2) {

                database = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            }
        }
    }

    @Override
    public final synchronized void close() {

        // Only openDatabase sets this field. It is closed before the superclass closes its own
        // handle.
        if (database != null) {
            database.close();
        }

        super.close();

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Raising DATABASE_VERSION reaches this empty method, so the existing file content stays as it
     * is.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
