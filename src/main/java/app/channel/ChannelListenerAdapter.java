/*
 * Adapts Wearable channel callbacks for a MultiEventHandler. Each of the four channel events
 * rejects a null channel and casts it to the Wearable implementation type. Adapters compare and
 * hash by the wrapped handler alone.
 */
package app.channel;

import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.internal.zzbu;
import app.listeners.ChannelCallbacks;
import app.location.MultiEventHandler;
import app.util.Preconditions;

public final class ChannelListenerAdapter implements ChannelCallbacks {
    /**
     * Sole basis of equals and hashCode; a null handler makes both throw NullPointerException.
     */
    public final MultiEventHandler target;

    public ChannelListenerAdapter(MultiEventHandler multiEventHandler) {
        target = multiEventHandler;
    }

    @Override
    public final void onChannelOpened(Channel channel) {
        Preconditions.checkNotNull(channel, "channel must not be null");
        // Fails fast when the channel is not a Wearable channel implementation.
        zzbu channelImpl = (zzbu) channel;
    }

    @Override
    public final void onChannelClosed(Channel channel) {
        Preconditions.checkNotNull(channel, "channel must not be null");
        // Same null check and cast as onChannelOpened.
        zzbu channelImpl = (zzbu) channel;
    }

    @Override
    public final void onInputClosed(Channel channel) {
        Preconditions.checkNotNull(channel, "channel must not be null");
        zzbu channelImpl = (zzbu) channel;
    }

    @Override
    public final void onOutputClosed(Channel channel) {
        Preconditions.checkNotNull(channel, "channel must not be null");
        zzbu channelImpl = (zzbu) channel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Matches the exact class, which for a final class agrees with instanceof. Two adapters
        // over equal handlers are equal.
        if (obj != null && getClass() == obj.getClass()) {
            return this.target.equals(((ChannelListenerAdapter) obj).target);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes only the handler, so adapters that equals treats as equal share a hash code.
        return target.hashCode();
    }
}
