// Stand-in for the Wearable "get connected nodes" call.
package wearable;

import android.content.Context;

public final class ConnectedNodesCall extends ApiCall {
    public ConnectedNodesCall(ApiClient api, int unused) {
    }

    @Override
    protected Object execute(Context context) {
        return DataLayer.connectedNodes();
    }
}
