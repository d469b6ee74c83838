// Stand-in for Play services' listener-holder factory: e gives a holder whose c is the listener's key.
package q4;

import android.os.Looper;

public final class k_2 {
    public final Object listener;
    public final v2.i_2 c;

    private k_2(Object listener, String tag) {
        this.listener = listener;
        this.c = new v2.i_2(listener, tag);
    }

    public static k_2 e(Looper looper, Object listener, String tag) {
        return new k_2(listener, tag);
    }
}
