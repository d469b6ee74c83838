// Stand-in for androidx.glance's UnmanagedSessionReceiver (served only as an AAR): a holds the lock, b the sessions by id.
package androidx.glance.appwidget;

import java.util.HashMap;

public final class UnmanagedSessionReceiver {
    public static final Object a = new Object();
    public static final HashMap<Integer, Object> b = new HashMap<>();
}
