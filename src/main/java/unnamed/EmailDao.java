/*
 * Reads and writes contact email rows in the "email" table of lordera_db, each tied to a contact
 * id and a phone data id. Reads build fresh lists, or a map grouped by contact. Writes first
 * convert emails to ContentValues and then apply them inside one transaction. Every access opens a
 * new LorderaDbHelper, holds the shared EmailDbLock instance from open to close, and closes in
 * finally; exceptions are printed and swallowed.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Static access to the "email" table in lordera_db. Rows are read by position: column 1 is the
 * contact id, 2 the address, 3 the phone data id.
 */
public final class EmailDao {

	/**
	 * Shared by every method here so reads and transactional writes in this class never overlap.
	 */
	private static EmailDbLock lock = EmailDbLock.getInstance();
	/**
	 * Phone data id of an email with no existing row; updateEmails inserts such entries instead of
	 * matching them.
	 */
	private static final int NO_PHONE_DATA_ID = -1;
	
	/**
	 * Groups every row by contact id, creating a contact's list on its first row, so each list
	 * keeps cursor order; an empty table or failed query gives an empty map.
	 */
	public static HashMap<Integer, ArrayList<Email>> getAllEmailsByContactId(Context context){
		
		synchronized (lock) {
			HashMap<Integer, ArrayList<Email>> data = new HashMap<Integer, ArrayList<Email>>();
			SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getReadableDatabase();
			
			try {
				Cursor cursor = null;
			  try{
				 if(db != null){
					 cursor = db.query("email", null, null, null, null, null, null);
					 if(cursor != null){
						 if(cursor.moveToFirst()){
							 do{
								 int contactId = cursor.getInt(1);
								 Email email = new Email();
								 email.setAddress(cursor.getString(2));
								 email.setPhoneDataID(cursor.getInt(3));
								 email.setContactID(contactId);
								
								 if(!data.containsKey(contactId)){
									 ArrayList<Email> emails = new ArrayList<Email>();
									 data.put(contactId, emails);
								 }
								 data.get(contactId).add(email);
			    			}while(cursor.moveToNext());
			    		}
			    		cursor.close();
					 }
				  }
			  }catch (Exception e) {
				e.printStackTrace();
			  }
			} finally{
				if(db !=null){
					db.close();
				}
			}
			return data;
		}
	}
	
	/**
	 * Same mapping as getOrderedEmailsByContactId but unordered, and it takes the contact id from
	 * the argument rather than the row.
	 */
	private static ArrayList<Email> getEmailsByContactId(Context context, int contactId) {
		ArrayList<Email> emails = new ArrayList<Email>();
		
		if(ValueChecks.isPresent(contactId)){
			synchronized (lock) {
				SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getReadableDatabase();
				
				try {
					Cursor cursor = null;
					  try{
						 if(db != null){
							 cursor = db.query("email", null, "contact_id="+contactId, null, null, null,null);
							 if(cursor != null){
								 if(cursor.moveToFirst()){
									 do {
										 Email e = new Email();
										 e.setAddress(cursor.getString(2));
										 e.setPhoneDataID(cursor.getInt(3));
										 e.setContactID(contactId);
										 emails.add(e);
									 }while(cursor.moveToNext());
								 }
								 cursor.close();
							  }
						   }
					  }catch (Exception e) {
						e.printStackTrace();
					  }
				} finally{
						if(db !=null){
							db.close();
						}
				}
			}
		}
		
		return emails;
	}
	
	/**
	 * Flattens every contact's emails into rows, taking contact_id from the owning Contact rather
	 * than the Email; contacts with null or empty lists add nothing.
	 */
	public static void saveContactEmails(Context context, ArrayList<Contact> contacts){
		if((ValueChecks.hasItems(contacts))){
			   
			ArrayList<ContentValues> data = new ArrayList<ContentValues>();


			for (int i = 0; i < contacts.size(); i++) {
				ArrayList<Email> emails =contacts.get(i).emails;
				if(emails != null){
					if(emails.size() > 0){
						for (int j = 0; j < emails.size(); j++) {
							ContentValues values = new ContentValues();
							values.put("email", emails.get(j).getAddress());
							values.put("contact_id", contacts.get(i).id);
							values.put("phone_data_id", emails.get(j).getPhoneDataID());
							data.add(values);
						}
					}
				}
			}
			
			insertEmailValues(context,data);
		}
	}
	
	
	/**
	 * All inserts share one transaction: endTransaction in finally commits them only if
	 * setTransactionSuccessful was reached, so an exception midway discards every row.
	 */
	private static void insertEmailValues(Context context, ArrayList<ContentValues> data){
		
		if((ValueChecks.hasItems(data))){							
			synchronized (lock) {
				SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getReadableDatabase();	
				try {
					if(db != null){
						db.beginTransaction();
	
							for (int i = 0; i < data.size(); i++) {
								db.insert("email", null, data.get(i));
							}
							db.setTransactionSuccessful();
					  }
				} catch (Exception e) {
							e.printStackTrace();
				} finally {
					if(db != null){
						db.endTransaction();
						db.close();
					}
				}
			}
		}
	}	
	
	/**
	 * Old emails with no phone data id are inserted, and an old email whose phone data id matches
	 * a new entry with a different address overwrites that row with its own values. New entries
	 * left unmatched are deleted. Matched entries are removed from the caller's newEmails list.
	 * Example: old [{7,"a"}, {-1,"b"}] and new [{7,"c"}, {9,"d"}] update row 7 to "a", insert "b"
	 * and delete row 9.
	 */
	public static void updateEmails(Context context, ArrayList<Email> oldEmails, ArrayList<Email> newEmails){
		
		if(oldEmails != null && newEmails != null){
			
			ArrayList<Email> addEmails = new ArrayList<Email>();
			ArrayList<Email> updateEmails = new ArrayList<Email>();

			for (Email old : oldEmails) {					
				if(old.getPhoneDataID() == NO_PHONE_DATA_ID){
					addEmails.add(old);
				}else{
					for(int i = 0; i < newEmails.size(); i ++){
						if(newEmails.get(i).getPhoneDataID() == old.getPhoneDataID() && !newEmails.get(i).getAddress().equals(old.getAddress())){
							updateEmails.add(old);
							// Only unmatched new entries remain afterwards, and they become the
							// delete list below.
							newEmails.remove(newEmails.get(i));
						}else if(newEmails.get(i).getPhoneDataID() == old.getPhoneDataID() && newEmails.get(i).getAddress().equals(old.getAddress())){
							newEmails.remove(newEmails.get(i));
						}	
					}
				}
			}
			

			ArrayList<ContentValues> putList = toContentValues(newEmails);
			ArrayList<ContentValues> addList = toContentValues(addEmails);
			ArrayList<ContentValues> updateList = toContentValues(updateEmails);
	
			synchronized (lock) {
				SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getWritableDatabase();	
				try {
					if(db != null){
							db.beginTransaction();
							for(ContentValues cv: updateList){
								if((cv.getAsInteger("contact_id") != null && cv.getAsInteger("phone_data_id") != null)){
									db.update("email", cv, "contact_id = ? AND phone_data_id = ?", new String[] {cv.getAsInteger("contact_id").toString(), cv.getAsInteger("phone_data_id").toString()});
								}
							}
							
							for(ContentValues cv: addList){
								if((cv.getAsInteger("contact_id") != null && cv.getAsInteger("phone_data_id") != null)){
									db.insert("email", null, cv);
								}
							}
							
							for(ContentValues cv: putList){
								if((cv.getAsInteger("contact_id") != null && cv.getAsInteger("phone_data_id") != null)){
									db.delete("email", "contact_id = ? AND phone_data_id = ?", new String[] {cv.getAsInteger("contact_id").toString(),cv.getAsInteger("phone_data_id").toString()});
								}
							}
							
							// Reached only if no statement threw; otherwise endTransaction drops
							// the updates, inserts and deletes together.
							db.setTransactionSuccessful();
					}
				} catch (Exception e) {
							e.printStackTrace();
				} finally {
							if(db != null){
								db.endTransaction();
								db.close();
							}
				}
			}
		}
	}

	/**
	 * One ContentValues per email with contact id, address and phone data id; a null list gives an
	 * empty list.
	 */
	private static ArrayList<ContentValues> toContentValues(ArrayList<Email> list){
		
		ArrayList<ContentValues> putList = new ArrayList<ContentValues>();
		
		if(list != null){
			for (Email email : list) {
				ContentValues cv = new ContentValues();
    			cv.put("contact_id", email.getContactID());
    			cv.put("email", email.getAddress());
    			cv.put("phone_data_id", email.getPhoneDataID());
    			putList.add(cv);
			}
		}
		return putList;
	}
	
	/**
	 * Returns the contact's emails by ascending id column, or an empty list when the id check
	 * fails, nothing matches or the query throws.
	 */
	public static ArrayList<Email> getOrderedEmailsByContactId(Context context, int contactID){
		ArrayList<Email> emailsList = new ArrayList<Email>();

		if(ValueChecks.isPresent(contactID)){
			synchronized (lock) {
				SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getReadableDatabase();
				// contactID is an int, so the concatenated clause is a plain numeric comparison.
				String whereClause = "contact_id = " + contactID;
				try {
					Cursor cursor = null;
					  try{
						 if(db != null){
							 cursor = db.query("email", null, whereClause, null, null, null, "id ASC");
							 if(cursor != null){
								 if(cursor.moveToFirst()){
									 do {
										 int contactId = cursor.getInt(1);
										 Email newEmail = new Email();
										 newEmail.setAddress(cursor.getString(2));
										 newEmail.setPhoneDataID(cursor.getInt(3));
										 newEmail.setContactID(contactId);
										 emailsList.add(newEmail);
									 }while(cursor.moveToNext());
								 }
								 cursor.close();
							  }
						   }
					  }catch (Exception e) {
						e.printStackTrace();
					  }
				} finally{
						if(db !=null){
							db.close();
						}
				}
			}
	   }
	   return emailsList;
	}
}
