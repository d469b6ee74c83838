// Stand-in for the Wearable API descriptor.
package wearable;

public final class WearableApi {
    public static final WearableApi API = new WearableApi();
}
