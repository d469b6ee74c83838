// Stand-in for the watch's health-tracking service: its binder answers TrackingServiceProxy and pushes data points to listeners.
package com.samsung.android.service.health;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.service.health.tracking.data.ServiceDataPoint;
import com.samsung.android.service.health.tracking.data.ServiceValue;

import connection.TrackingServiceProxy;
import connector.BinderStubBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** State is keyed by "appId/trackerType". */
public class HealthServiceStandIn extends Service {
    public static final String LISTENER_DESCRIPTOR = "com.samsung.android.service.health.tracking.IServiceEventListener";

    /** The tracker type names this device supports. */
    public final List<String> supportedTypes = new ArrayList<>();
    /** Each call received, as "code key", in order. */
    public final List<String> calls = new ArrayList<>();
    /** Created trackers and their exercise type. */
    public final Map<String, String> trackers = new LinkedHashMap<>();
    public final Map<String, List<String>> dataTypes = new LinkedHashMap<>();
    public final Map<String, IBinder> listeners = new LinkedHashMap<>();
    public final Map<String, String> exerciseStates = new LinkedHashMap<>();
    /** The last exercise data per tracker: its type, values and timestamps. */
    public final Map<String, Object[]> exerciseData = new LinkedHashMap<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TrackingServiceProxy.CREATE_HEALTH_TRACKER || code > TrackingServiceProxy.SET_EXERCISE_DATA) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(TrackingServiceProxy.DESCRIPTOR);
            if (code == TrackingServiceProxy.GET_SUPPORTED_TYPES) {
                calls.add(code + "");
                reply.writeNoException();
                reply.writeStringList(supportedTypes);
                return true;
            }
            String key = data.readString() + "/" + data.readString();
            calls.add(code + " " + key);
            reply.writeNoException();
            switch (code) {
                case TrackingServiceProxy.CREATE_HEALTH_TRACKER:
                    if (data.readInt() != 0) {
                        data.readFloat();
                        data.readFloat();
                        data.readInt();
                    }
                    trackers.put(key, data.readString());
                    break;
                case TrackingServiceProxy.SET_DATA_TYPES:
                    dataTypes.put(key, data.createStringArrayList());
                    break;
                case TrackingServiceProxy.SET_EVENT_LISTENER:
                    listeners.put(key, data.readStrongBinder());
                    break;
                case TrackingServiceProxy.UNSET_EVENT_LISTENER:
                    listeners.remove(key);
                    break;
                case TrackingServiceProxy.FLUSH:
                    // Nothing is buffered here, so the flush completes at once.
                    send(listeners.get(key), BinderStubBase.ON_FLUSH_COMPLETED, null);
                    break;
                case TrackingServiceProxy.SET_EXERCISE_STATE:
                    exerciseStates.put(key, data.readString());
                    break;
                default:
                    exerciseData.put(key, new Object[] {data.readString(), data.createFloatArray(), data.createLongArray()});
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** A data point as the service sends it: a timestamp and its values in positional order. */
    public static ServiceDataPoint dataPoint(long timestamp, Number... values) {
        List<ServiceValue> serviceValues = new ArrayList<>();
        for (Number value : values) {
            serviceValues.add(new ServiceValue(value));
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeLong(timestamp);
            parcel.writeList(serviceValues);
            parcel.setDataPosition(0);
            return ServiceDataPoint.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Sends the data points to every listener registered for the tracker type name; returns how many got them. */
    public int push(String trackerType, ServiceDataPoint... points) throws RemoteException {
        int sent = 0;
        for (Map.Entry<String, IBinder> entry : listeners.entrySet()) {
            if (entry.getKey().endsWith("/" + trackerType)) {
                send(entry.getValue(), BinderStubBase.ON_DATA_RECEIVED, List.of(points));
                sent++;
            }
        }
        return sent;
    }

    /** Reports a TrackerError by name to the listeners of the tracker type. */
    public void pushError(String trackerType, String error) throws RemoteException {
        for (Map.Entry<String, IBinder> entry : listeners.entrySet()) {
            if (entry.getKey().endsWith("/" + trackerType)) {
                send(entry.getValue(), BinderStubBase.ON_ERROR, error);
            }
        }
    }

    private static void send(IBinder listener, int code, Object payload) throws RemoteException {
        if (listener == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(LISTENER_DESCRIPTOR);
            if (payload instanceof List) {
                data.writeTypedList((List<ServiceDataPoint>) payload);
            } else if (payload != null) {
                data.writeString((String) payload);
            }
            listener.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
