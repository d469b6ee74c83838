/*
 * Drives MainActivity's Dart-facing channels through the DartSide bridge under Robolectric. It
 * covers the Bluetooth method channel, the Bluetooth state event stream, the voice coach, the
 * timestamp stream and the release of resources on destroy. Each test starts a fully set-up
 * activity, changes the shadow Bluetooth adapter or TextToSpeech engine, then reads the Reply or
 * Events objects that DartSide fills in. Replies may be answered later from posted tasks, so call
 * keeps running the main looper until an answer appears. start and call are static so the other
 * test classes reuse them.
 */
package app.wearable;

import static android.bluetooth.BluetoothAdapter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import channel.DartSide;

import com.garnevel.garnevel_flutter.MainActivity;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

/** Bluetooth, its state stream, the voice coach, timestamps, clean-up on destroy. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChannelsTest {
    /**
     * These channel names must match the ones MainActivity registers exactly; with a mismatch the
     * call reaches no handler and the reply stays unanswered.
     */
    static final String BT = "com.garnevel/bluetooth", STATE = "com.garnevel/bluetooth_state", TTS = "com.garnevel/voice_coach";
    /**
     * Shared template intent: tests always copy it with new Intent(CHANGED) before adding
     * EXTRA_STATE, so this static is never changed.
     */
    static final Intent CHANGED = new Intent(ACTION_STATE_CHANGED);

    /**
     * setup() runs create, start and resume, so every channel is registered before the first call.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 300 rounds of 10 ms, about 3 seconds, running queued main-looper tasks each
     * round. It returns the reply even if it is still unanswered, so the caller's assertion then
     * fails on a null value instead of hanging.
     */
    static DartSide.Reply call(MainActivity a, String channel, String method, Object args) throws InterruptedException {
        DartSide.Reply reply = a.dartSide.call(channel, method, args);
        for (int i = 0; i < 300 && !reply.answered; i++) {
            idle();
            Thread.sleep(10);
        }
        return reply;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the state and the enabled flag together, because getState and isEnabled are checked
     * separately. The flag is true only for STATE_ON.
     */
    static void adapter(MainActivity a, int state) {
        ShadowBluetoothAdapter bt = shadowOf(((BluetoothManager) a.getSystemService("bluetooth")).getAdapter());
        bt.setState(state);
        bt.setEnabled(state == STATE_ON);
    }

    /**
     * Consumes the next started intent, so a second call returns the following one, or null when
     * none is left.
     */
    static String started(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getAction();
    }

    @Test
    public void bluetooth() throws Exception {
        MainActivity a = start();
        adapter(a, STATE_ON);
        assertEquals(List.of("on", true, true), List.of(call(a, BT, "getState", null).value,
                call(a, BT, "isEnabled", null).value, call(a, BT, "requestEnable", null).value));
        // With the adapter on, requestEnable still answers true but starts no activity.
        assertNull(started(a));
        adapter(a, STATE_OFF);
        assertEquals(List.of("off", false, true), List.of(call(a, BT, "getState", null).value,
                call(a, BT, "isEnabled", null).value, call(a, BT, "requestEnable", null).value));
        // With the adapter off, requestEnable launches the system enable request.
        assertEquals(ACTION_REQUEST_ENABLE, started(a));
        // Both methods answer true and open the Bluetooth settings screen; each loop pass consumes
        // its own started intent.
        for (String m : new String[] {"requestDisable", "openSettings"}) {
            assertEquals(true, call(a, BT, m, null).value);
            assertEquals("android.settings.BLUETOOTH_SETTINGS", started(a));
        }
        assertTrue(call(a, BT, "pair", null).notImplemented);
    }

    @Test
    public void bluetoothStateStream() {
        MainActivity a = start();
        adapter(a, STATE_ON);
        // Listening emits the current state first ("on"), then one event per broadcast, in order.
        DartSide.Events ev = a.dartSide.listen(STATE, null);
        a.sendBroadcast(new Intent(CHANGED).putExtra(EXTRA_STATE, STATE_TURNING_OFF));
        a.sendBroadcast(new Intent(CHANGED).putExtra(EXTRA_STATE, STATE_OFF));
        idle();
        // Cancelling unregisters the receiver, so the later STATE_ON broadcast adds nothing: the
        // list holds three events, not four.
        a.dartSide.cancel(STATE);
        a.sendBroadcast(new Intent(CHANGED).putExtra(EXTRA_STATE, STATE_ON));
        idle();
        assertEquals(List.of("on", "turningOff", "off"), ev.events);
        assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(CHANGED).isEmpty());
    }

    @Test
    public void voiceCoach() throws Exception {
        MainActivity a = start();
        // Both initialize calls arrive before the engine is ready, so both stay pending and are
        // answered together when onInit fires.
        DartSide.Reply first = a.dartSide.call(TTS, "initialize", null), second = a.dartSide.call(TTS, "initialize", null);
        assertFalse(first.answered || second.answered);
        TextToSpeech tts = a.tts;
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        assertEquals(List.of(true, true), List.of(first.value, second.value));
        // Rate and pitch are read by reflection from the engine's private mParams bundle; the
        // language comes from the shadow.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(List.of(Locale.US, 48, 100), List.of(shadowOf(tts).getCurrentLanguage(), params.getInt("rate"), params.getInt("pitch")));
        assertEquals(true, call(a, TTS, "speak", Map.of("message", "Pace up")).value);
        assertEquals("Pace up", shadowOf(tts).getLastSpokenText());
        // A message that is only blanks and a missing message both answer false.
        assertEquals(false, call(a, TTS, "speak", Map.of("message", "  ")).value);
        assertEquals(false, call(a, TTS, "speak", Map.of()).value);
        assertEquals(true, call(a, TTS, "stop", null).value);
        assertTrue(shadowOf(tts).isStopped());

        // A second activity gets its own engine; an ERROR init answers its pending initialize with
        // false.
        MainActivity failed = start();
        DartSide.Reply reply = failed.dartSide.call(TTS, "initialize", null);
        shadowOf(failed.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        idle();
        assertEquals(false, reply.value);
    }

    @Test
    public void timestamps() {
        // Taken before the activity starts, so the emitted stamp must fall between this value and
        // the current time.
        long before = System.currentTimeMillis();
        DartSide.Events ev = start().dartSide.listen("com.garnevel/timestamps", null);
        idle();
        long stamp = (Long) ((Map<?, ?>) ev.events.get(0)).get("timestamp");
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
    }

    @Test
    public void destroyReleasesEverything() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        a.dartSide.listen(STATE, null);
        DartSide.Reply waiting = a.dartSide.call(TTS, "initialize", null);
        TextToSpeech tts = a.tts;
        // Destroying the activity must answer the still-pending initialize with false, shut the
        // engine down and unregister the state receiver.
        controller.pause().stop().destroy();
        assertEquals(false, waiting.value);
        assertTrue(shadowOf(tts).isShutdown());
        assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(CHANGED).isEmpty());
    }
}
