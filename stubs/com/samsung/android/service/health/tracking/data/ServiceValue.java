// Stand-in for the tracking SDK's parcelable number, one position of a ServiceDataPoint.
package com.samsung.android.service.health.tracking.data;

import creator.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceValue implements Parcelable {
    public static final Parcelable.Creator<ServiceValue> CREATOR = new ParcelableCreator(15);

    public final Number value;

    public ServiceValue(Number value) {
        this.value = value;
    }

    public ServiceValue(Parcel parcel) {
        value = (Number) parcel.readValue(null);
    }

    public int getIntegerValue() {
        return value.intValue();
    }

    public float getFloatValue() {
        return value.floatValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(value);
    }
}
