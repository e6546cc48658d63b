package com.lordera.sip.entity;

/**
 * Holds one Variables instance. getVariables returns null until setVariables is called.
 */
public final class VariablesHolder
{
    private Variables variables;


    public VariablesHolder()
    {
    }

	/*
		Returns the "Variables" instance currently assigned to this object.
	*/
    public final Variables getVariables()
    {
        return variables;
    }

	/*
		Sets a new value for the "Variables" instance assigned to this object.
	*/
    public final void setVariables(Variables value)
    {
        variables = value;
    }
}
