package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sip.entity.Attachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An object access layer for attachments in the database.
 */
public final class AttachmentDao {

	/**
	 * All database work in this class is serialised on this object, so no two calls here open, use
	 * or close the database at once.
	 */
	private static EmailDbLock lock = EmailDbLock.getInstance();

	/**
	 * Removes all attachments from the database.
	 * 
	 * @param context
	 *            context for reference to the database
	 */
	private static void deleteAll(Context context) {
		synchronized (lock) {
			LorderaDbHelper dh = new LorderaDbHelper(context,
					"lordera_db");
			SQLiteDatabase db = dh.getWritableDatabase();
			try {
				if (db != null) {
					db.delete("attachment", null, null);
				}
			} catch (Exception err) {
				err.printStackTrace();
			} finally {
				if (db != null) {
					// The database is closed after every call, and the next call opens a new
					// helper.
					db.close();
				}
			}
		}
	}

	/**
	 * Queries the database and returns a HashMap of grouped attachments. The attachments
	 * are grouped by message id so that it is easy to associate them with multiple
	 * messages when needed. Any errors are not returned and are instead logged; the
	 * attachments read up to that point are returned in their place.
	 * 
	 * @param context
	 *            the context used for referencing the database
	 * @return a HashMap of grouped attachments
	 */
	public static HashMap<Integer, ArrayList<Attachment>> getAttachmentsByMessageId(
			Context context) {
		HashMap<Integer, ArrayList<Attachment>> attachmentsByMessageId = new HashMap<Integer, ArrayList<Attachment>>();

		synchronized (lock) {
			LorderaDbHelper dh = new LorderaDbHelper(context,
					"lordera_db");
			SQLiteDatabase db = dh.getWritableDatabase();
			try {
				if (db != null) {
					Cursor cur = db.query("attachment",
							null, null, null, null, null, null);
					if (cur != null) {
						if (cur.moveToFirst()) {
							do {
								// Columns are read by position: 1 message id, 2 data, 3 type and 4
								// state. The table's column order must match.
								int mid = cur.getInt(1);
								Attachment a = new Attachment();
								a.messageId = mid;
								a.setData(cur.getString(2));
								a.type = cur.getString(3);
								a.state = cur.getString(4);

								// Groups rows by message id. Within an id, the list keeps cursor
								// order.
								if (attachmentsByMessageId.containsKey(mid)) {
									attachmentsByMessageId.get(mid).add(a);
								} else {
									ArrayList<Attachment> newList = new ArrayList<Attachment>();
									newList.add(a);
									attachmentsByMessageId.put(mid, newList);
								}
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

		// The map is empty when the table is empty, or when the query fails before the first row.
		return attachmentsByMessageId;
	}

	/**
	 * Removes attachments in the database associated with the provided Message ids.
	 * 
	 * @param context
	 *            the context for referencing the database
	 * @param messageIds
	 *            an ArrayList of message ids
	 */
	public static void deleteByMessageIds(Context context,
			ArrayList<Integer> messageIds) {
		if (ValueChecks.hasItems(messageIds)) {
			if (messageIds.size() > 0) {
				// For ids [3, 7, 9] this builds "message_id_fk IN(3,7,9"; the trailing comma is
				// then cut below.
				String statement = "message_id_fk IN(";
				Iterator<Integer> it = messageIds.iterator();
				while (it.hasNext()) {
					int id = it.next();
					statement += id + ",";
				}
				// Removing the last character relies on at least one id, or the opening
				// parenthesis would be cut instead.
				statement = statement.substring(0, statement.length() - 1) + ")";
				final String deleteStatement = statement;
				
				synchronized (lock) {
					LorderaDbHelper dh = new LorderaDbHelper(context,
							"lordera_db");
					SQLiteDatabase db = dh.getWritableDatabase();
					try {
						if (db != null) {
							db.delete("attachment", deleteStatement, null);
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
		}
	}

	/**
	 * Inserts the provided attachment into the database.
	 * @param context the context for accessing the database
	 * @param a the attachment to be inserted
	 */
	public static void insert(Context context, Attachment a){
		// A null attachment is ignored without error.
		if(a != null){
			// Wraps the single item so both paths share one locked write.
			ArrayList<Attachment> a1 = new ArrayList<Attachment>();
			a1.add(a);
			insertAll(context, a1);
		}
	}
	
	/**
	 * Inserts the provided attachment(s) into the database.
	 * @param context the context for accessing the database
	 * @param allAttachments the attachments to be inserted
	 */
	private static void insertAll(Context context, ArrayList<Attachment> allAttachments) {
		if (ValueChecks.hasItems(allAttachments)) {
			synchronized (lock) {
				LorderaDbHelper dh = new LorderaDbHelper(context,
						"lordera_db");
				SQLiteDatabase db = dh.getWritableDatabase();
				try {
					if (db != null) {
						
						Iterator<Attachment> it = allAttachments.iterator();
						while(it.hasNext()){						
							Attachment a = it.next();
							ContentValues values = new ContentValues();
							values.put("message_id_fk", a.messageId);
							values.put("data", a.getData());
							values.put("type", a.type);
							values.put("state", a.state);
								
							// There is no transaction here, so rows already inserted stay if a
							// later step throws.
							db.insert("attachment", null, values);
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
		}
	}
}
