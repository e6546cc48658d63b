/*
 * Rebuilds PhoneP objects from an Android Parcel by passing the parcel to PhoneP's constructor,
 * and makes PhoneP arrays of the requested size.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PhonePCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PhoneP(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhoneP[size];
    }

    private static PhoneP createPhoneP(Parcel in) {
        return new PhoneP(in);
    }

    private static PhoneP[] createPhonePArray(int size) {
        return new PhoneP[size];
    }
}
