// Stand-in for the Wearable data layer's node: o is its id, p its display name.
package com.google.android.gms.wearable.internal;

public final class zzhg {
    public final String o;
    public final String p;

    public zzhg(String id, String displayName) {
        this.o = id;
        this.p = displayName;
    }
}
