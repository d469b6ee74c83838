/*
 * Checks that ChannelListenerAdapter accepts the Wearable library's own channel class. It also
 * checks that the adapter rejects null with a message and rejects other Channel implementations
 * with ClassCastException. Finally, it checks that two adapters compare equal exactly when they
 * wrap the same handler instance.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import app.location.MultiEventHandler;

import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.internal.zzbu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelListenerAdapterTest {
    @Test
    public void takesWearableChannelsOnlyAndEqualsByHandler() {
        MultiEventHandler handler = new MultiEventHandler(1);
        ChannelListenerAdapter adapter = new ChannelListenerAdapter(handler);
        adapter.onChannelOpened(new zzbu());
        adapter.onOutputClosed(new zzbu());
        NullPointerException e = assertThrows(NullPointerException.class, () -> adapter.onChannelClosed(null));
        assertEquals("channel must not be null", e.getMessage());
        // An anonymous Channel is not the library's class, so the callback fails with
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> adapter.onInputClosed(new Channel() { }));

        ChannelListenerAdapter same = new ChannelListenerAdapter(handler);
        assertEquals(adapter, same);
        assertEquals(adapter.hashCode(), same.hashCode());
        // Same kind but a different instance: equality follows the handler object, not its kind.
        assertNotEquals(adapter, new ChannelListenerAdapter(new MultiEventHandler(1)));
    }
}
