/*
 * Bundles a message sync result: ids in message_read, full MessageDetail2 records in
 * message_detail, and a settings-update flag.
 */
package com.lordera.sip.entity;

import java.util.ArrayList;

public class MessageSyncResponse
{    
    /**
     * The lists are stored and returned by reference with no copy, so changes made through a
     * getter's result alter this object; both stay null until set.
     */
    private ArrayList<Integer> message_read;
    private ArrayList<MessageDetail2> message_detail;
    private boolean settings_update_force;

    public MessageSyncResponse()
    {
    }

    public ArrayList<Integer> getMessage_read()
    {
        return message_read;
    }

    public void setMessage_read(ArrayList<Integer> value)
    {
        message_read = value;
    }

    public ArrayList<MessageDetail2> getMessage_detail()
    {
        return message_detail;
    }

    public void setMessage_detail(ArrayList<MessageDetail2> value)
    {
        message_detail = value;
    }

    public boolean isSettings_update_force()
    {
        return settings_update_force;
    }

    public void setSettings_update_force(boolean value)
    {
        settings_update_force = value;
    }
}
