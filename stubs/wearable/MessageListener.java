// Stand-in for the Wearable message client's listener.
package wearable;

public interface MessageListener {
    void onMessageReceived(com.google.android.gms.wearable.internal.zzgp event);
}
