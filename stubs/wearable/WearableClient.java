// Stand-in for the Wearable clients: kind 0 looks up capable nodes, kind 1 sends messages, the message client adds
// listeners; apiClient is the API client that runs calls.
package wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class WearableClient extends ApiClient {
    public final ApiClient apiClient;

    public WearableClient(Context context, ClientSettings settings) {
        this(context, settings, 1);
    }

    public WearableClient(Context context, ClientSettings settings, int kind) {
        super(context);
        this.apiClient = this;
    }

    public WearableClient(Context context, Object activity, WearableApi api, ApiOptions options, ClientSettings settings) {
        this(context, settings, 0);
    }

    public Task<Void> addListener(MessageListener listener) {
        DataLayer.addListener(listener);
        return Tasks.forResult(null);
    }

    /**
     * Every connected node counts here, while CapabilityClient.getCapability gives only the nodes
     * that declare the named capability.
     */
    public Task<CapabilityInfo> getCapability() {
        return Tasks.forResult(new CapabilityInfo(DataLayer.connectedNodes()));
    }
}
