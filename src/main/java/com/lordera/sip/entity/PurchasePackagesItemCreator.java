/*
 * Rebuilds PurchasePackagesItem objects from an Android Parcel through the PurchasePackagesItem
 * constructor, and makes typed arrays of the requested size whose slots start as null.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PurchasePackagesItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PurchasePackagesItem(in);
    }

    @Override
    public final Object[] newArray(int size) {
        // A size of 0 gives an empty array; a negative size throws NegativeArraySizeException.
        return new PurchasePackagesItem[size];
    }

    private static PurchasePackagesItem createPurchasePackagesItem(Parcel in) {
        return new PurchasePackagesItem(in);
    }

    private static PurchasePackagesItem[] createPurchasePackagesItemArray(int size) {
        return new PurchasePackagesItem[size];
    }
}
