/*
 * Rebuilds PurchasePackages objects from an Android Parcel by passing the parcel to the
 * PurchasePackages constructor, and makes arrays of the requested size.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PurchasePackagesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PurchasePackages(in);
    }

    @Override
    public final Object[] newArray(int size) {
        // Created as PurchasePackages[] rather than Object[], so callers can cast the result to
        // that array type.
        return new PurchasePackages[size];
    }

    private static PurchasePackages createPurchasePackages(Parcel in) {
        return new PurchasePackages(in);
    }

    private static PurchasePackages[] createPurchasePackagesArray(int size) {
        return new PurchasePackages[size];
    }
}
