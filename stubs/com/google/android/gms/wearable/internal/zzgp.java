// Stand-in for the Wearable data layer's message event: p is the path, q the data, o the sending node's id.
package com.google.android.gms.wearable.internal;

public final class zzgp {
    public final String o;
    public final String p;
    public final byte[] q;

    public zzgp(String sourceNodeId, String path, byte[] data) {
        this.o = sourceNodeId;
        this.p = path;
        this.q = data;
    }
}
