// Stand-in for the tracking SDK's listener stub: turns the service's transactions into TrackerEventListener calls.
package connector;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.service.health.tracking.HealthTracker;
import com.samsung.android.service.health.tracking.ServiceEventListenerStub;
import com.samsung.android.service.health.tracking.data.DataPoint;
import com.samsung.android.service.health.tracking.data.ServiceDataPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class BinderStubBase extends Binder implements IInterface {
    /** Carries a typed list of ServiceDataPoint. */
    public static final int ON_DATA_RECEIVED = 1;
    /** Carries the name of a HealthTracker.TrackerError. */
    public static final int ON_ERROR = 2;
    public static final int ON_FLUSH_COMPLETED = 3;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < ON_DATA_RECEIVED || code > ON_FLUSH_COMPLETED) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        ServiceEventListenerStub stub = (ServiceEventListenerStub) this;
        HealthTracker.TrackerEventListener listener = stub.trackerListener;
        if (code == ON_DATA_RECEIVED) {
            List<DataPoint> dataPoints = new ArrayList<>();
            for (ServiceDataPoint point : data.createTypedArrayList(ServiceDataPoint.CREATOR)) {
                dataPoints.add(convert(stub.callbackId, point));
            }
            listener.onDataReceived(dataPoints);
        } else if (code == ON_ERROR) {
            listener.onError(HealthTracker.TrackerError.valueOf(data.readString()));
        } else {
            listener.onFlushCompleted();
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    /** Converts a data point with the method of the tracker type it was sent for. */
    static DataPoint convert(String trackerType, ServiceDataPoint point) {
        switch (trackerType) {
            case "ACCELEROMETER": return point.convertAccToDataPoint();
            case "BIA": return point.convertBiaToDataPoint();
            case "ECG": return point.convertEcgToDataPoint();
            case "EDA_CONTINUOUS": return point.convertEdaToDataPoint();
            case "HEART_RATE": return point.convertHrToDataPoint();
            case "PPG_IR": return point.convertIrToDataPoint();
            case "MF_BIA_ON_DEMAND": return point.convertMfBiaToDataPoint();
            case "PPG_GREEN": return point.convertPpgGreenToDataPoint();
            case "PPG_RED": return point.convertPpgRedToDataPoint();
            case "PPG_CONTINUOUS":
            case "PPG_ON_DEMAND": return point.convertPpgToDataPoint();
            case "SKIN_TEMPERATURE":
            case "SKIN_TEMPERATURE_CONTINUOUS": return point.convertSkinTemperatureToDataPoint();
            case "SPO2": return point.convertSpO2ToDataPoint();
            case "SWEAT_LOSS": return point.convertSweatLossToDataPoint();
            default: throw new IllegalArgumentException("No conversion for tracker type " + trackerType);
        }
    }
}
