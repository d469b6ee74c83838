// Stand-in for Play services' Wearable data layer, in process: connected nodes are declared, and a message sent to
// one is delivered as a message event to the listeners added through the message client and to the app's
// listener service (the service that declares the MESSAGE_RECEIVED action), as the platform does.
package wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzhg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataLayer {
    public static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    private static final List<zzhg> nodes = new ArrayList<>();
    private static final List<MessageListener> listeners = new ArrayList<>();
    private static final Map<String, WearableListenerService> services = new HashMap<>();
    private static int nextRequestId = 1;

    public static synchronized void connectNode(String id, String displayName) {
        nodes.add(new zzhg(id, displayName));
    }

    public static synchronized void reset() {
        nodes.clear();
        listeners.clear();
        services.clear();
    }

    public static synchronized List<zzhg> connectedNodes() {
        return new ArrayList<>(nodes);
    }

    public static synchronized void addListener(MessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static synchronized boolean removeListener(Object listener) {
        return listeners.remove(listener);
    }

    /** Delivers a message to a connected node and answers its request id. */
    public static int sendMessage(Context context, String nodeId, String path, byte[] data) {
        List<MessageListener> receivers;
        synchronized (DataLayer.class) {
            boolean connected = false;
            for (zzhg node : nodes) connected |= node.o.equals(nodeId);
            if (!connected) throw new IllegalStateException("Node " + nodeId + " is not connected");
            receivers = new ArrayList<>(listeners);
            receivers.add(listenerService(context));
        }
        zzgp event = new zzgp("local", path, data);
        for (MessageListener receiver : receivers) {
            if (receiver != null) receiver.onMessageReceived(event);
        }
        synchronized (DataLayer.class) {
            return nextRequestId++;
        }
    }

    /**
     * The service is built by reflection and kept per class name, without the platform's service
     * lifecycle, so onCreate is never called and no base context is attached.
     */
    private static WearableListenerService listenerService(Context context) {
        Intent intent = new Intent(MESSAGE_RECEIVED).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) return null;
        String name = found.get(0).serviceInfo.name;
        WearableListenerService service = services.get(name);
        if (service == null) {
            try {
                service = (WearableListenerService) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
        }
        return service;
    }
}
