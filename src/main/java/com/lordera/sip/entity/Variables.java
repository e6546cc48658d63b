package com.lordera.sip.entity;

import java.util.ArrayList;

public class Variables
{
    /**
     * Null until setMissed_call is called. The getter returns null, not an empty list.
     */
    private ArrayList<MissedCall> missedCalls;
    private boolean settingsUpdateForce;


    public Variables()
    {
        // Same as the field default, so removing it changes nothing.
        settingsUpdateForce = false;
    }

	/*
		Returns the "MissedCall" instances currently assigned to this object.
	*/
    public ArrayList<MissedCall> getMissed_call()
    {
        return missedCalls;
    }

	/*
		Sets a new list of "MissedCall" instances to be assigned to this object.
	*/
    public void setMissed_call(ArrayList<MissedCall> value)
    {
        missedCalls = value;
    }

	/*
		Returns true if settings must be updated, or false if not.
	*/
    public boolean isSettings_update_force()
    {
        return settingsUpdateForce;
    }

	/*
		Sets this flag as true if settings need to be updated, or false if not.
	*/
    public void setSettings_update_force(boolean value)
    {
        settingsUpdateForce = value;
    }
}
