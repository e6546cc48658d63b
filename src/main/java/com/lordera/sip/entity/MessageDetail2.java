/*
 * Carries one message's details as mutable fields filled through setters, with no checks on any
 * value. Date, state and data are held as raw strings and never parsed here, so their format is
 * whatever the caller set.
 */
package com.lordera.sip.entity;

public final class MessageDetail2
{
    private int id;
    private String date;
    private String originNumber;
    private String destinationNumber;
    private String text;
    private String state;
    /**
     * Kept as one opaque string; nothing here splits or decodes it.
     */
    private String data;
    /**
     * A plain int with no range check; it stays 0 until setRead_status is called.
     */
    private int readStatus;

    /**
     * Sets nothing, so the strings start as null and the id and read status start at 0.
     */
    public MessageDetail2()
    {
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int value)
    {
        id = value;
    }

    public final String getDate()
    {
        return date;
    }

    public final void setDate(String value)
    {
        date = value;
    }

    public final String getOrigin_number()
    {
        return originNumber;
    }

    public final void setOrigin_number(String value)
    {
        originNumber = value;
    }

    public final String getDestination_number()
    {
        return destinationNumber;
    }

    public final void setDestination_number(String value)
    {
        destinationNumber = value;
    }

    public final String getText()
    {
        return text;
    }

    public final void setText(String value)
    {
        text = value;
    }

    public final String getState()
    {
        return state;
    }

    public final void setState(String value)
    {
        state = value;
    }

    public final void setRead_status(int value)
    {
        readStatus = value;
    }

    public final int getRead_status()
    {
        return readStatus;
    }

    public final void setData(String value)
    {
        data = value;
    }

    public final String getData()
    {
        return data;
    }
}
