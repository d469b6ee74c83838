// Stand-in for Play services' location callback parameters: the kind of call and the binders to answer on.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzee implements Parcelable {
    public final int kind;
    public final IBinder listener;
    public final IBinder callback;
    public final PendingIntent intent;
    public final String tag;

    public zzee(int kind, IBinder listener, IBinder callback, PendingIntent intent, String tag) {
        this.kind = kind;
        this.listener = listener;
        this.callback = callback;
        this.intent = intent;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(kind);
        out.writeStrongBinder(listener);
        out.writeStrongBinder(callback);
        out.writeTypedObject(intent, flags);
        out.writeString(tag);
    }

    public static final Creator<zzee> CREATOR = new Creator<>() {
        @Override
        public zzee createFromParcel(Parcel in) {
            return new zzee(in.readInt(), in.readStrongBinder(), in.readStrongBinder(),
                    in.readTypedObject(PendingIntent.CREATOR), in.readString());
        }

        @Override
        public zzee[] newArray(int size) {
            return new zzee[size];
        }
    };
}
