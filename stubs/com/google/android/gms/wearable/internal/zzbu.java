// Stand-in for Play services' Wearable channel implementation.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.Channel;

public final class zzbu implements Channel {
}
