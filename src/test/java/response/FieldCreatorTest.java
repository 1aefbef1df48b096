/*
 * Builds safe-parcel bytes by hand and checks that FieldCreator reads them into a
 * FastJsonResponse.Field. begin() and end() bracket an object or field whose length is patched in
 * after its body is written, and writeInt writes a one-int field with a short header. The first
 * test covers a repeated id, an unknown id, absent ids and a nested converter object. The second
 * test checks that a field whose length runs past the end of its object is refused.
 */
package response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.common.server.response.FastJsonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldCreatorTest {

    // Writes a header whose size follows as an int; end() fills that size in.
    private static int begin(Parcel parcel, int id) {
        // With all of the top 16 bits set, the header says its size is not in the header itself
        // but in the next int.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The returned position is the start of the body; end() uses it both to find the size slot
        // 4 bytes back and to measure the body.
        return parcel.dataPosition();
    }

    /**
     * Example: begin() at position 0 writes 8 bytes and returns 8; after one 8-byte int field the
     * position is 16, so 16 - 8 = 8 is written at 4 and the position goes back to 16 so later
     * writes append.
     */
    private static void end(Parcel parcel, int start) {
        int position = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(position - start);
        parcel.setDataPosition(position);
    }

    private static void writeInt(Parcel parcel, int id, int value) {
        // Short header: size in the upper 16 bits, id in the lower 16, so id 7 gives 0x00040007,
        // followed by the 4-byte value.
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    @Test
    public void fieldIsRebuiltFromTaggedFields() {
        Parcel parcel = Parcel.obtain();
        int object = begin(parcel, 0x4F45);
        writeInt(parcel, 7, 70);
        // Id 1 appears twice; the later value, 11, is the one the reader must keep.
        writeInt(parcel, 1, 10);
        writeInt(parcel, 1, 11);
        writeInt(parcel, 3, 1);
        int name = begin(parcel, 6);
        parcel.writeString("name");
        end(parcel, name);
        // Id 42 is not a known field, so the reader has to skip it by its size; any misstep would
        // break the fields after it.
        writeInt(parcel, 42, 5);
        // Field 9 wraps a whole nested object, which is read as the converter; field 4 follows it,
        // so the reader must consume exactly the nested object's bytes.
        int converter = begin(parcel, 9);
        int inner = begin(parcel, 0x4F45);
        writeInt(parcel, 1, 1);
        end(parcel, inner);
        end(parcel, converter);
        writeInt(parcel, 4, 40);
        end(parcel, object);
        // Rewinds to the start so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);

        FastJsonResponse.Field field = (FastJsonResponse.Field) new FieldCreator().createFromParcel(parcel);
        assertEquals(11, field.firstValue);
        // Nothing was written for secondValue, secondFlag or secondName, so they stay at 0, false
        // and null.
        assertEquals(0, field.secondValue);
        assertTrue(field.firstFlag && !field.secondFlag);
        assertEquals(40, field.thirdValue);
        assertEquals("name", field.firstName);
        assertEquals(70, field.fourthValue);
        assertNull(field.secondName);
        assertNotNull(field.converter);
        // The whole parcel is consumed, so reading stops exactly at the outer object's end.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // The cast fails unless newArray makes a Field array; its length must be the one asked
        // for.
        assertEquals(3, ((FastJsonResponse.Field[]) new FieldCreator().newArray(3)).length);
    }

    @Test
    public void fieldRunningPastTheObjectIsRefused() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0xFFFF4F45);
        parcel.writeInt(8);
        // The object body is 8 bytes (positions 8 to 16), but this field claims 8 bytes of value
        // starting at 12, ending at 20, 4 bytes past the object's end.
        parcel.writeInt(8 << 16 | 1);
        parcel.writeInt(1);
        parcel.writeInt(2);
        parcel.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> new FieldCreator().createFromParcel(parcel));
    }
}
