/*
 * Callers read a field's header int themselves and pass it in. Each reader finds the field's end,
 * reads the value and then jumps to that end, so any bytes a field holds beyond its value are
 * skipped. An object is read with readHeader, then a loop over field headers up to its end, then
 * checkEnd.
 */
package parceling;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the safe-parcel layout: each field starts with a header int holding its id in the low 16
 * bits and its size in the high 16; a size of 0xFFFF means the size follows as an int. An object
 * starts with a header of id 0x4F45 whose size spans all its fields.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * Header 0x00080002 gives size 8, so the end is 8 bytes past the current position. With size
     * 0xFFFF the next int is the size, and the end counts from after that int.
     */
    private static int fieldEnd(Parcel parcel, int header) {
        int size = header >>> 16;
        if (size == 0xFFFF) {
            size = parcel.readInt();
        }
        return parcel.dataPosition() + size;
    }

    // Returns the position where the object's fields end.
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int start = parcel.dataPosition();
        int end = fieldEnd(parcel, header);
        // The char cast keeps only the low 16 bits, which hold the id.
        if ((char) header != 0x4F45) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        // A negative extended size puts end before start.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Object size runs past the parcel: " + start + " to " + end);
        }
        return end;
    }

    public static int readInt(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static String readString(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        // A zero-size field reads as null without calling readString or the creator.
        if (end == parcel.dataPosition()) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static Object readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int end = fieldEnd(parcel, header);
        if (end == parcel.dataPosition()) {
            return null;
        }
        Object value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(fieldEnd(parcel, header));
    }

    public static void checkEnd(Parcel parcel, int end) {
        // A field left unread, or one read past the object's end, leaves the position off end.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Fields read to " + parcel.dataPosition() + ", object ends at " + end);
        }
    }
}
