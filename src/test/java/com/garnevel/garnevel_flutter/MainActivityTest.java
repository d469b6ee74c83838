/*
 * Starts MainActivity and checks three things: each method channel answers one call with no error
 * and no not-implemented result, each event channel is registered, and the watch channel reports
 * no connection when none exists.
 */
package com.garnevel.garnevel_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import channel.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersEveryChannelAndEachMethodChannelAnswers() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[][] calls = {{activity.bluetoothChannel, "getState"}, {activity.localMusicChannel, "scanTracks"},
                {activity.voiceCoachChannel, "stop"}, {activity.watchChannel, "getSelectedFaceId"},
                {activity.instagramStoryChannel, "isInstagramInstalled"}};
        for (String[] call : calls) {
            DartSide.Reply reply = activity.dartSide.call(call[0], call[1], null);
            // Replies may arrive after main-looper work, so each round idles the looper and
            // sleeps. After 300 rounds (about three seconds) it stops, and an unanswered reply
            // then fails the assertion.
            for (int i = 0; i < 300 && !reply.answered; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(call[0], reply.answered && !reply.notImplemented && reply.errorCode == null);
        }
        for (String events : new String[] {activity.bluetoothStateChannel, activity.timestampChannel, activity.watchHeartRateChannel,
                activity.phoneHeartRateChannel, activity.phoneSensorChannel, activity.musicControlChannel, activity.widgetLaunchChannel}) {
            assertTrue(events, activity.dartSide.hasChannel(events));
        }
        assertEquals(Boolean.FALSE, activity.dartSide.call(activity.watchChannel, "isWatchConnected", null).value);
    }
}
