// Stand-in for a location library's connection listener.
package hooks;

public interface ConnectionCallbacks {
    void onConnected();
}
