// Stand-in for the Wearable message listener: c is onMessageReceived.
package T2;

public interface c_2 {
    void c(com.google.android.gms.wearable.internal.zzgp event);
}
