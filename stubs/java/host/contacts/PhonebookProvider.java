package host.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * Stand-in for the Android phonebook (the host's contacts provider, which Robolectric lacks): a
 * small SQLite-backed provider serving only the URIs, columns and selections that
 * unnamed.ContactManager uses (contacts, raw contacts, data rows, phones and emails; no photos).
 * Each raw contact is its own contact, with the same id. Tests register it for
 * ContactsContract.AUTHORITY as the host's part; the app's manifest does not declare it.
 */
public final class PhonebookProvider extends ContentProvider {

    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int RAW_CONTACTS = 3;
    private static final int DATA = 4;
    private static final int PHONES = 5;
    private static final int EMAILS = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "host_contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT, starred INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT)");
                db.execSQL("CREATE VIEW view_raw_contacts AS SELECT _id, _id AS contact_id, account_type, account_name, starred FROM raw_contacts");
                db.execSQL("CREATE VIEW view_contacts AS SELECT r._id AS _id, r.starred AS starred,"
                        + " (SELECT d.data1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name,"
                        + " EXISTS (SELECT 1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                        + " FROM raw_contacts r");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                builder.setTables("view_contacts");
                break;
            case RAW_CONTACTS:
                builder.setTables("view_raw_contacts");
                break;
            case DATA:
                builder.setTables("data");
                break;
            // Phone and email rows carry only the data table's own columns here. The Android
            // provider also joins in contact columns such as display_name.
            case PHONES:
            case EMAILS:
                builder.setTables("data");
                builder.appendWhere("mimetype = ");
                builder.appendWhereEscapeString(MATCHER.match(uri) == PHONES ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE);
                break;
            // Any other URI gives null here, including a single contact's contacts/# URI. The
            // Android provider answers contacts/#, and it throws IllegalArgumentException for a
            // URI it does not know.
            default:
                return null;
        }
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return ContentUris.withAppendedId(uri, db.insertOrThrow("raw_contacts", null, values));
            case DATA:
                ContentValues row = new ContentValues(values);
                row.put(ContactsContract.Data.CONTACT_ID, values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
                // like the host, a name given whole is split into given and family name
                String name = values.getAsString(StructuredName.DISPLAY_NAME);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE)) && name != null
                        && !values.containsKey(StructuredName.GIVEN_NAME) && !values.containsKey(StructuredName.FAMILY_NAME)) {
                    // Only the first run of whitespace splits the name, so "A B C" gives given
                    // name A and family name "B C". The Android provider also picks out middle
                    // names, prefixes and suffixes.
                    String[] parts = name.trim().split("\\s+", 2);
                    row.put(StructuredName.GIVEN_NAME, parts[0]);
                    row.put(StructuredName.FAMILY_NAME, parts.length > 1 ? parts[1] : null);
                }
                return ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, row));
            default:
                throw new IllegalArgumentException("Unsupported insert: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return helper.getWritableDatabase().update("raw_contacts", values, selection, selectionArgs);
            case DATA:
                return helper.getWritableDatabase().update("data", values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unsupported update: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case CONTACT_ID:
                String[] id = { String.valueOf(ContentUris.parseId(uri)) };
                db.delete("data", "contact_id = ?", id);
                return db.delete("raw_contacts", "_id = ?", id);
            case DATA:
                return db.delete("data", selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unsupported delete: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // This always gives null here, whereas the Android provider returns the MIME type of each
        // URI it serves.
        return null;
    }
}
