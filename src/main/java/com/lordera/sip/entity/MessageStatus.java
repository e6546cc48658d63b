/*
 * Reports one message's status as message id, date, state and destination number, together with
 * the user's credit and a settings-update flag. Every field is mutable through plain getters and
 * setters with no checks.
 */
package com.lordera.sip.entity;

public class MessageStatus
{
    private int message_id;
    private String message_date;
    private String message_state;
    private String destination_number;
    /**
     * Stored as a double, so credit amounts carry binary floating-point rounding; for example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double user_credit;
    /**
     * Defaults to false; the same flag also appears on AccountSettings2, MessageSyncResponse and
     * Variables.
     */
    private boolean settings_update_force;

    public MessageStatus()
    {
    }

    public int getMessage_id()
    {
        return message_id;
    }

    public void setMessage_id(int value)
    {
        message_id = value;
    }

    public String getMessage_date()
    {
        return message_date;
    }

    public void setMessage_date(String value)
    {
        message_date = value;
    }

    public String getMessage_state()
    {
        return message_state;
    }

    public void setMessage_state(String value)
    {
        message_state = value;
    }

    public String getDestination_number()
    {
        return destination_number;
    }

    public void setDestination_number(String value)
    {
        destination_number = value;
    }

    public double getUser_credit()
    {
        return user_credit;
    }

    public void setUser_credit(double value)
    {
        user_credit = value;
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
