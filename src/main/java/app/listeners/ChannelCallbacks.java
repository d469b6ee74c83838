/*
 * Four separate notifications, each carrying the Channel it concerns; an implementer gets one call
 * per event and returns nothing.
 */
package app.listeners;

import com.google.android.gms.wearable.Channel;

/** Callbacks of a Wearable channel's life: opened, closed, and each side's stream closed. */
public interface ChannelCallbacks {
    void onChannelOpened(Channel channel);

    void onChannelClosed(Channel channel);

    void onInputClosed(Channel channel);

    void onOutputClosed(Channel channel);
}
