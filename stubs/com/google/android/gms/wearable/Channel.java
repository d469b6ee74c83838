// Stand-in for Play services' Wearable Channel: an open channel between two nodes.
package com.google.android.gms.wearable;

public interface Channel {
}
