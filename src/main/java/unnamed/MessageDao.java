/*
 * Stores SMS messages in the "messages" table of the same database, locking on
 * EmailDbLock.getInstance() as CallLogDao does and opening and closing the database on every call.
 * The new_message column carries a state: insertMessage writes 0 for messages from the validated
 * CLI and 1 for others, getConversations hides rows in state 3, and getPendingMessageIds collects
 * rows in states 2 and 3, then resets or deletes them. Server sync enters through
 * saveMessageDetails, which hands each detail to saveMessageDetail, where own messages update an
 * existing row and others are inserted and counted.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sip.entity.MessageDetail2;
import com.lordera.sip.entity.MessageSyncResponse;
import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class MessageDao 
{
	private static EmailDbLock dbLock = EmailDbLock.getInstance();
	
	/**
	 * Deletes every message row, whatever its new_message state.
	 */
	public static void clearMessages(Context context)
	{
		synchronized (dbLock)
		{
			LorderaDbHelper dbHelper = new LorderaDbHelper(context, "lordera_db");
			SQLiteDatabase dbDriver = dbHelper.getWritableDatabase();
			try
			{
				if(dbDriver != null) {
					dbDriver.delete("messages", null, null);
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			} finally
			{
				if(dbDriver != null)
					dbDriver.close();
			}
		}
	}
	
	/**
	 * The result is a LinkedHashMap, and its order matters. Rows come newest first, so each key is
	 * inserted when its newest message is seen, which puts the newest conversation first. The
	 * final reverse turns each list oldest first. For example, rows A@3, B@2 and A@1 give keys A
	 * then B, with A's list [1, 3].
	 */
	public static HashMap<String, ArrayList<SmsMessage2>> getConversations(Context context)
	{
		HashMap<String, ArrayList<SmsMessage2>> result = new LinkedHashMap<String, ArrayList<SmsMessage2>>();
		synchronized (dbLock)
		{
			LorderaDbHelper dbHelper = new LorderaDbHelper(context, "lordera_db");
			SQLiteDatabase dbDriver = dbHelper.getWritableDatabase();
			try
			{
				if(dbDriver != null)
				{
					String filterCondition = "new_message != 3";
					Cursor data = dbDriver.query("messages", null, filterCondition, null, null, null, "date DESC");
					if(data != null)
					{
						if(data.moveToFirst())
						{
							do
							{
								SmsMessage2 item = new SmsMessage2();
								// Column 0 is skipped. Indices 1 to 8 rely on the table's column
								// order, since the query selects all columns.
								item.originNumber = data.getString(1);
								item.destinationNumber = data.getString(2);
								item.text = data.getString(3);
								item.state = data.getString(4);
								item.date = data.getLong(5);
								item.messageId = data.getInt(6);
								item.readStatus = data.getInt(7);
								item.messageType = data.getInt(8);
								// conversations are keyed by the other party's normalized number
								String hashKey;
								// A null originNumber throws here. The catch then lets the method
								// return the map built so far, with its lists not yet reversed.
								if (item.originNumber.equals(SipPreferences.getValidatedCli())) {
									hashKey = PhoneNumberNormalizer.normalize(item.destinationNumber);
								}
								else {
									hashKey = PhoneNumberNormalizer.normalize(item.originNumber);
								}
								if(!result.containsKey(hashKey))
									result.put(hashKey, new ArrayList<SmsMessage2>());
								result.get(hashKey).add(item);
							}
							while(data.moveToNext());
						}
						data.close();
					}
					if(result.size() > 0)
						for(String key : result.keySet())
							Collections.reverse(result.get(key));
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			} finally
			{
				if(dbDriver != null)
					dbDriver.close();
			}
		}
		return result;
	}
	
	/**
	 * Builds one IN clause from the ids; [4, 7] gives "message_id IN(4,7)" once substring drops
	 * the trailing comma. The non-empty check keeps that substring correct, because with no ids it
	 * would cut the opening parenthesis instead. A null element fails on unboxing before the lock
	 * is taken.
	 */
	public static void deleteMessages(Context context, ArrayList<Integer> targetIds)
	{
		if(targetIds != null && targetIds.size() > 0)
		{
			String condition = ""+"message_id"+" IN(";
			for(int messageId : targetIds) {
				condition += (messageId+",");
			}
			condition = condition.substring(0, condition.length() - 1)+")";
			synchronized (dbLock)
			{
				LorderaDbHelper dbHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase dbDriver = dbHelper.getWritableDatabase();
				try
				{
					if(dbDriver != null) {
						dbDriver.delete("messages", condition, null);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				} finally
				{
					if(dbDriver != null)
						dbDriver.close();
				}
			}
		}
	}
	
	/**
	 * A null message is ignored. A null originNumber makes the equals call below throw, which the
	 * catch prints, so nothing is inserted.
	 */
	public static void insertMessage(Context context, SmsMessage2 newMessage)
	{
		if(newMessage != null)
		{
			synchronized (dbLock)
			{
				LorderaDbHelper dbHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase dbDriver = dbHelper.getWritableDatabase();
				try
				{
					if(dbDriver != null)
					{
						ContentValues intent = new ContentValues();
						intent.put("origin_number", newMessage.originNumber);
						intent.put("destination_number", newMessage.destinationNumber);
						intent.put("date", newMessage.date);
						intent.put("text", newMessage.text);
						intent.put("state", newMessage.state);
						intent.put("message_id", newMessage.messageId);
						intent.put("read_status", newMessage.readStatus);
						// own messages are stored as not new
						if(newMessage.originNumber.equals(SipPreferences.getValidatedCli()))
							intent.put("new_message", 0);
						else
							intent.put("new_message", 1);
						dbDriver.insert("messages", null, intent);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				} finally
				{
					if(dbDriver != null)
						dbDriver.close();
				}
			}
		}
	}
	
	/**
	 * Sets new_message to targetState for all listed ids in one update, with the IN clause built
	 * the same way as in deleteMessages. The ValueChecks calls decide whether anything runs at
	 * all.
	 */
	public static void setNewMessageState(Context context, ArrayList<Integer> messageIds, int targetState)
	{
		if(ValueChecks.hasItems(messageIds) && ValueChecks.isPresent(targetState))
		{
			String condition = "message_id"+" IN(";
			for(int messageId : messageIds) {
				condition += (messageId+",");
			}
			condition = condition.substring(0, condition.length() - 1)+")";
			synchronized (dbLock)
			{
				LorderaDbHelper dbHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase dbDriver = dbHelper.getWritableDatabase();
				try	{
					if(dbDriver != null)
					{
						ContentValues update = new ContentValues();
						update.put("new_message", targetState);
						dbDriver.update("messages", update, condition, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(dbDriver != null)
						dbDriver.close();
				}
			}
		}
	}
	
	/**
	 * Returns the ids of rows in state 2 or 3, newest first, and consumes them. A second call
	 * returns an empty list unless new rows have reached those states in between. When nothing
	 * matched, the update and delete are skipped.
	 */
	public static ArrayList<Integer> getPendingMessageIds(Context context)
	{
		ArrayList<Integer> ids = new ArrayList<Integer>();
		synchronized (dbLock)
		{
			LorderaDbHelper dbHelper = new LorderaDbHelper(context, "lordera_db");
			SQLiteDatabase dbDriver = dbHelper.getWritableDatabase();
			try
			{
				if(dbDriver != null)
				{
					String condition = "new_message=2 OR new_message=3";
					Cursor data = dbDriver.query("messages", new String[]{"message_id"}, condition, null, null, null, "date DESC");
					if(data != null)
					{
						if(data.moveToFirst())
						{
							do
							{
								ids.add(data.getInt(0));
							} while (data.moveToNext());
						}
						data.close();
					}
					// reset state 2 to 0 and remove rows in state 3 once their ids are collected
					if(ids.size() > 0)
					{
						ContentValues update = new ContentValues();
						update.put("new_message", 0);
						dbDriver.update("messages", update, "new_message=2", null);
						dbDriver.delete("messages", "new_message=3", null);
					}
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			} finally
			{
				if(dbDriver != null)
					dbDriver.close();
			}
		}
		return ids;
	}
	
	/**
	 * Changes text, state and read_status of the row with the message's id. Returns true only if
	 * at least one row changed. Origin, destination, date and new_message stay as stored.
	 */
	private static Boolean updateMessage(Context context, SmsMessage2 newMessage)
	{
		Boolean result = false;
		if(newMessage != null)
		{
			synchronized (dbLock)
			{
				LorderaDbHelper dbHelper = new LorderaDbHelper(context, "lordera_db");
				SQLiteDatabase dbDriver = dbHelper.getWritableDatabase();
				try {
					if(dbDriver != null)
					{
						ContentValues update = new ContentValues();
						update.put("text", newMessage.text);
						update.put("state", newMessage.state);
						update.put("read_status", newMessage.readStatus);
						result = dbDriver.update("messages", update, "message_id="+newMessage.messageId, null) > 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally
				{
					if(dbDriver != null) {
						dbDriver.close();
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Maps one server detail to a message stamped with the current device time, not a time taken
	 * from the detail. A detail from the validated CLI updates the existing row, which stays
	 * unchanged if no row has that id. Any other detail is inserted and counted as 1.
	 */
	private static int saveMessageDetail(Context ctx, MessageDetail2 oneDetail)
	{
		int oneNew = 0;
		if(oneDetail != null)
		{
			SmsMessage2 message = new SmsMessage2();
			message.text = oneDetail.getText();
			message.state = oneDetail.getState();
			message.date = System.currentTimeMillis();
			message.readStatus = oneDetail.getRead_status();
			message.messageId = oneDetail.getId();
			message.originNumber = oneDetail.getOrigin_number();
			message.destinationNumber = oneDetail.getDestination_number();
			// A null origin number throws NullPointerException here, outside any try, and ends the
			// whole loop in saveMessageDetails. Details handled before it stay saved.
			if(oneDetail.getOrigin_number().equals(SipPreferences.getValidatedCli()))
				updateMessage(ctx, message);
			else {
				insertMessage(ctx, message);
				oneNew = 1;
			} 
		}
		return oneNew;
	}
	
	/**
	 * Returns how many details were inserted as incoming; three details with one from the
	 * validated CLI give 2. Null details are skipped, and a null response returns 0.
	 */
	public static int saveMessageDetails(Context ctx, MessageSyncResponse messageDetail)
	{
		int newMessages = 0;
		if(messageDetail != null)
		{
			for(MessageDetail2 oneDetail : messageDetail.getMessage_detail())
				if(oneDetail != null)
				newMessages += saveMessageDetail(ctx, oneDetail);
		}
		return newMessages;
	}
}
