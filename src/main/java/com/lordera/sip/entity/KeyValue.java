package com.lordera.sip.entity;

/*
    Contains a pair key-value of strings.
*/
public final class KeyValue
{
    /*
        The key of the pair key-value.
    */
    public final String key;

    /*
        The value of the pair key-value.
    */
    public final String value;


    /*
        Instantiates a new object given the key-value pair parameters.
    */
    public KeyValue(final String key, final String value)
    {
        // Stored as given, so a null key or value is accepted. Neither can change afterwards.
        this.key = key;
        this.value = value;
    }
}
