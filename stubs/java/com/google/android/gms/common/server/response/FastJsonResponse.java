// Stand-in for Play services' JSON response and its field description (which keeps its nine
// values).
package com.google.android.gms.common.server.response;

import com.google.android.gms.common.server.converter.zaa;

public abstract class FastJsonResponse {
    /**
     * Not generic and not parcelable here, unlike Play services' Field<I, O>, which is a
     * safe-parcelable object with a CREATOR.
     */
    public static final class Field {
        public final int firstValue;
        public final int secondValue;
        public final boolean firstFlag;
        public final int thirdValue;
        public final boolean secondFlag;
        public final String firstName;
        public final int fourthValue;
        public final String secondName;
        public final zaa converter;

        public Field(int firstValue, int secondValue, boolean firstFlag, int thirdValue, boolean secondFlag,
                String firstName, int fourthValue, String secondName, zaa converter) {
            this.firstValue = firstValue;
            this.secondValue = secondValue;
            this.firstFlag = firstFlag;
            this.thirdValue = thirdValue;
            this.secondFlag = secondFlag;
            this.firstName = firstName;
            this.fourthValue = fourthValue;
            this.secondName = secondName;
            this.converter = converter;
        }
    }
}
