package com.lordera.sip.entity;

import android.content.Context;

import com.lordera.sip.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SipPreferences;
import unnamed.ValueChecks;

/**
 * Text message with attachments. The fields are public and can be set directly, so attachments may
 * be null.
 */
public final class SmsMessage2
{  
    public int messageId;
	public long date;
    public String originNumber;
    public String destinationNumber;
    public String text;
    public int readStatus;
    public String state;
    public int messageType;

	/*
		Contains the message attachments.
	*/
    public ArrayList<Attachment> attachments;

    public SmsMessage2()
    {
		this.attachments = new ArrayList<Attachment>();
    }

	/*
		Returns the message attachments (same as "attachments"). If none are available, returns an empty list.
	*/
	public final ArrayList<Attachment> getAttachments()
	{
        // When ValueChecks reports the list empty, a fresh list is returned, so adding to the
        // result does not change this message.
        return ValueChecks.isEmpty(this.attachments) ? new ArrayList<Attachment>() : this.attachments;
	}

	/*
		Adds an attachment to this message, creating the list if needed.
	*/
    public final void addAttachment(final Attachment attachment)
    {
        // The public field may have been reassigned, so the list is rebuilt whenever ValueChecks
        // reports it empty.
        if (ValueChecks.isEmpty(this.attachments))
        {
            this.attachments = new ArrayList<Attachment>();
        }
        this.attachments.add(attachment);
    }

    /*
		Returns true if the message origin number matches the user's CLI (the message was sent by the user).
	*/
    public final boolean sentFromUser()
    {
        // Case-insensitive match against the validated CLI from preferences.
        return ValueChecks.equalsIgnoreCase(this.originNumber, SipPreferences.getValidatedCli());
    }

    /*
		Returns the message state readable string if the message was sent from the user, or an empty string if not.
	*/
    public final String getState(final Context context)
    {
        String stateText = new String();
        // Messages not sent by the user always give an empty string. The user's messages with
        // readStatus 1 give the read label.
        if (readStatus == 1 || !this.sentFromUser())
        {
			if (readStatus == 1)
			{
				if (this.sentFromUser())
				{
					stateText = new String(context.getString(R.string.message_state_read) + " ");
				}
			}
		}
        else if (this.state != null)
        {
            // Reached only for the user's messages with readStatus other than 1. A null state
            // and other states give an empty string. Every label ends with a space.
            if (this.state.trim().equals("queued"))
            {
				stateText = new String(context.getString(R.string.message_state_sending) + " ");
            }
			else if (this.state.trim().equals("delivered"))
			{
				stateText = new String(context.getString(R.string.message_state_delivered) + " ");
			}
			else if (this.state.trim().equals("failed"))
			{
				stateText = new String(context.getString(R.string.message_state_failed) + " ");
			}
        }
        return stateText;
    }

    /*
		Check the logical form of this object with the current values. Returns 'true' if all fields are correct and have allowed values.
		Attachments are optional, so may not exist and be valid, but, if they do exist they must be valid values.
	*/
    public final boolean isValidMessageForSending()
    {
        boolean isValid;
        // Both numbers are required, plus either text or at least one attachment.
        if (ValueChecks.isBlank(this.originNumber))
        {
            isValid = false;
        }
        else if (ValueChecks.isBlank(this.destinationNumber))
        {
            isValid = false;
        }
        else if (ValueChecks.isEmpty(this.attachments) && ValueChecks.isBlank(this.text))
        {
            isValid = false;
        }
        else
        {
            boolean allValid = true;
            // An empty attachment list with non-blank text is valid.
            if (ValueChecks.hasItems(this.attachments))
            {
                Iterator<Attachment> iterator = this.attachments.iterator();
                Attachment attachment_object;

                // Loops until an attachment is neither a valid geolocation nor a valid image.
                // Running out of attachments returns true.
                do 
                {
                    if (!iterator.hasNext())
                    {
                        return allValid;
                    }

                    attachment_object = iterator.next();
                }
                while (attachment_object.isValidGeolocation() || attachment_object.isValidImage());

                allValid = false;
            }

            isValid = allValid;
        }
        return isValid;
    }

    /*
		Converts the current object into a JSONObject, for being shipped on a server request.
		Returns null if the JSON object could not be built.
	*/
    public final JSONObject getRequestJSON()
    {
        JSONObject message_for_sending = new JSONObject();
		
        try
        {
            JSONArray attachments_for_sending;
            message_for_sending.put("origin_number", this.originNumber);
            message_for_sending.put("destination_number", this.destinationNumber);
            message_for_sending.put("text", this.text);
            // "data" is added only when there are attachments. Attachments whose JSON is null are
            // skipped, so "data" may be an empty array. A null text leaves out the "text" key.
            if (ValueChecks.hasItems(this.attachments))
            {
                attachments_for_sending = new JSONArray();
				
                for (Attachment attachment : this.attachments)
                {
                    JSONObject attachmentJSON = attachment.getRequestJSON();

                    if (attachmentJSON != null)
                    {
                        attachments_for_sending.put(attachmentJSON);
                    }
                }
				
                message_for_sending.put("data", attachments_for_sending);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Callers get null instead of a partly built object.
            message_for_sending = null;
        }

        return message_for_sending;
    }
}
