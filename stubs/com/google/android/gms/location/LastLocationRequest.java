// Stand-in for Play services' LastLocationRequest: how old a last location may be, and at what granularity.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class LastLocationRequest implements Parcelable {
    public final long maxUpdateAgeMillis;
    public final int granularity;
    public final boolean bypass;
    public final String moduleId;

    public LastLocationRequest(long maxUpdateAgeMillis, int granularity, boolean bypass, String moduleId) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.bypass = bypass;
        this.moduleId = moduleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in plain order here, while the library writes a SafeParcelable with a
        // header and field ids.
        out.writeLong(maxUpdateAgeMillis);
        out.writeInt(granularity);
        out.writeBoolean(bypass);
        out.writeString(moduleId);
    }

    public static final Creator<LastLocationRequest> CREATOR = new Creator<>() {
        @Override
        public LastLocationRequest createFromParcel(Parcel in) {
            return new LastLocationRequest(in.readLong(), in.readInt(), in.readBoolean(), in.readString());
        }

        @Override
        public LastLocationRequest[] newArray(int size) {
            return new LastLocationRequest[size];
        }
    };
}
