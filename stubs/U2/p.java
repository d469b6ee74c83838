// Stand-in for the Wearable "send message" call.
package U2;

import android.content.Context;

public final class p extends Call {
    private final String nodeId;
    private final String path;
    private final byte[] data;

    public p(u2.f_2 api, String nodeId, String path, byte[] data) {
        this.nodeId = nodeId;
        this.path = path;
        this.data = data;
    }

    @Override
    protected Object execute(Context context) {
        return wearable.DataLayer.sendMessage(context, nodeId, path, data);
    }
}
