/*
 * Rebuilds Email objects from an Android Parcel by handing the parcel to Email's constructor, and
 * makes Email arrays of the requested size.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class EmailCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Email(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Email[size];
    }

    private static Email createEmail(Parcel in) {
        return new Email(in);
    }

    private static Email[] createEmailArray(int size) {
        return new Email[size];
    }
}
