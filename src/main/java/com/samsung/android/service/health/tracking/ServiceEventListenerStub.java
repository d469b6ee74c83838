/*
 * Binder-side listener holder pairing a tracker event listener with a callback id. It registers
 * itself as the local implementation for the listener interface descriptor and returns itself as
 * its binder.
 */
package com.samsung.android.service.health.tracking;

import connector.BinderStubBase;

import android.os.IBinder;

public final class ServiceEventListenerStub extends BinderStubBase {

    public final String callbackId;
    public final HealthTracker.TrackerEventListener trackerListener;

    public ServiceEventListenerStub(HealthTracker.TrackerEventListener trackerEventListener, String str) {
        attachInterface(this, "com.samsung.android.service.health.tracking.IServiceEventListener");
        trackerListener = trackerEventListener;
        callbackId = str;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
