// Stand-in for the Wearable "get connected nodes" call.
package U2;

import android.content.Context;

public final class r_2 extends Call {
    public r_2(u2.f_2 api, int unused) {
    }

    @Override
    protected Object execute(Context context) {
        return wearable.DataLayer.connectedNodes();
    }
}
