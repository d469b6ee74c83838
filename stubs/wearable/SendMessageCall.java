// Stand-in for the Wearable "send message" call.
package wearable;

import android.content.Context;

public final class SendMessageCall extends ApiCall {
    private final String nodeId;
    private final String path;
    private final byte[] data;

    public SendMessageCall(ApiClient api, String nodeId, String path, byte[] data) {
        this.nodeId = nodeId;
        this.path = path;
        this.data = data;
    }

    @Override
    protected Object execute(Context context) {
        return DataLayer.sendMessage(context, nodeId, path, data);
    }
}
