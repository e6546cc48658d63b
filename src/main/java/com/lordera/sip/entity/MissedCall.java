/*
 * Records one missed call as origin number, destination number and date-time, all plain strings
 * set through setters.
 */
package com.lordera.sip.entity;

public final class MissedCall
{
    private String originNumber;
    private String destinationNumber;
    /**
     * Held as text and never parsed or validated here, so its format is whatever the caller
     * supplied; it is null until set.
     */
    private String dateTime;


    public MissedCall()
    {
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

    public final String getDate_time()
    {
        return dateTime;
    }

    public final void setDate_time(String value)
    {
        dateTime = value;
    }
}
