/*
 * Reads a FastJsonResponse.Field out of a Parcel. The header gives the end of this object's
 * payload, and each tagged value is read into a local chosen by its id. Once the end is reached
 * and checked, the locals go to the Field constructor. Values that never appear in the parcel keep
 * their defaults of 0, false or null.
 */
package response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

import parceling.ParcelReader;

/**
 * Rebuilds FastJsonResponse.Field from a parcel of id-tagged fields. Ids 1 to 9 map, in order, to
 * the constructor arguments.
 */
public final class FieldCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's payload stops, and the loop stops there rather than at the
        // end of the whole parcel.
        int end = ParcelReader.readHeader(parcel);
        int firstValue = 0;
        int secondValue = 0;
        boolean firstFlag = false;
        int thirdValue = 0;
        int fourthValue = 0;
        boolean secondFlag = false;
        String firstName = null;
        String secondName = null;
        zaa converter = null;
        // If an id appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    firstValue = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondValue = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    thirdValue = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    firstName = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    fourthValue = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    secondName = ParcelReader.readString(parcel, header);
                    break;
                case 9:
                    converter = (zaa) ParcelReader.readParcelable(parcel, header, zaa.CREATOR);
                    break;
                // Ids outside 1 to 9 are passed to skipField instead of failing, so a parcel with
                // extra fields can still be read.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // checkEnd runs after the loop against the same end position, before any Field is built.
        ParcelReader.checkEnd(parcel, end);
        return new FastJsonResponse.Field(firstValue, secondValue, firstFlag, thirdValue, secondFlag, firstName, fourthValue, secondName, converter);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of size null entries typed as Field, which is what Parcelable.Creator
        // needs for typed arrays.
        return new FastJsonResponse.Field[size];
    }
}
