// Stand-in for Play services' listener holder: create gives a holder whose key identifies the listener.
package wearable;

import android.os.Looper;

public final class ListenerHolder {
    public final Object listener;
    public final ListenerKey key;

    private ListenerHolder(Object listener, String tag) {
        this.listener = listener;
        this.key = new ListenerKey(listener, tag);
    }

    /**
     * The looper is ignored here, while Play services delivers listener calls on it.
     */
    public static ListenerHolder create(Looper looper, Object listener, String tag) {
        return new ListenerHolder(listener, tag);
    }
}
