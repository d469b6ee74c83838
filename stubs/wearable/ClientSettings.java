// Stand-in for the Play services client settings.
package wearable;

public final class ClientSettings {
    public static final ClientSettings DEFAULT_SETTINGS = new ClientSettings();
}
