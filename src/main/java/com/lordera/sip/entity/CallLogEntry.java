/*
 * Holds one call log record as mutable fields, set one by one through setters with no validation
 * or cross-field checks. Fields start at Java defaults, so a fresh entry has id 0, cost 0.0, state
 * 0, date 0, and null strings and link until they are filled.
 */
package com.lordera.sip.entity;

public final class CallLogEntry
{
    private int id;
    private String name;
    private String number;
    private double cost;
    private int state;
    private long date;
    /**
     * Boxed as an Integer so an entry with no linked record can hold null; unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer foreignKey;

    /**
     * Kept apart from number: setNumber does not update it, so the two agree only if the caller
     * sets both.
     */
    private String normalizedNumber;

    /**
     * The null assignments repeat the defaults Java already gives reference fields; the primitives
     * are left at zero.
     */
    public CallLogEntry()
    {
        this.name = null;
        this.number = null;
        this.foreignKey = null;
        this.normalizedNumber = null;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int value)
    {
        id = value;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final String getNumber()
    {
        return number;
    }

    public final void setNumber(String value)
    {
        number = value;
    }

    public final double getCost()
    {
        return cost;
    }

    public final void setCost(double value)
    {
        cost = value;
    }

    public final int getState()
    {
        return state;
    }

    public final void setState(int value)
    {
        state = value;
    }

    public final long getDate()
    {
        return date;
    }

    public final void setDate(long value)
    {
        date = value;
    }

    public final Integer getForeignKey()
    {
        return foreignKey;
    }

    public final void setForeignKey(Integer value)
    {
        foreignKey = value;
    }

    public final String getNormalizedNumber()
    {
        return normalizedNumber;
    }

    public final void setNormalizedNumber(String value)
    {
        normalizedNumber = value;
    }

    public final void log(final String message)
    {
        String log_TAG = "new log element: " + getId();
        log_TAG = "number: " + getNumber();
        log_TAG = "normalized number: " + getNormalizedNumber();
        log_TAG = "date: " + getDate();
        log_TAG = "contact_id: " + getForeignKey();
        log_TAG = "state: " + getState();
        log_TAG = "cost: " + getCost();
    }
}
