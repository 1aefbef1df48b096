// Stand-in for Play services' field converter: CREATOR reads one safe-parcel object and keeps
// none of its fields.
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class zaa {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeader(parcel);
            while (parcel.dataPosition() < end) {
                ParcelReader.skipField(parcel, parcel.readInt());
            }
            ParcelReader.checkEnd(parcel, end);
            return new zaa();
        }

        @Override
        public Object[] newArray(int size) {
            return new zaa[size];
        }
    };
}
