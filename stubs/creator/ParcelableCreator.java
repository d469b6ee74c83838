// Stand-in for the tracking SDK's shared Parcelable.Creator: kind 14 makes ServiceDataPoint, kind 15 ServiceValue.
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.service.health.tracking.data.ServiceDataPoint;
import com.samsung.android.service.health.tracking.data.ServiceValue;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return kind == 14 ? new ServiceDataPoint(parcel) : new ServiceValue(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 14 ? new ServiceDataPoint[size] : new ServiceValue[size];
    }
}
