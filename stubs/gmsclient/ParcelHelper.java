// Stand-in for Play services' parcel helpers: an object is a presence flag followed by its fields.
package gmsclient;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static void write(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }

    public static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readTypedObject(creator);
    }
}
