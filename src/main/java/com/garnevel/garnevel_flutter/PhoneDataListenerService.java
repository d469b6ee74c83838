/*
 * Receives Wearable data-layer messages, decodes each payload as UTF-8 JSON, converts it to a map
 * and hands it to a DeliveryTask posted on the main thread. A payload that is not a JSON object is
 * logged with its raw text and dropped. The sink and pending-list fields are static, so every
 * instance of the service shares them.
 */
package com.garnevel.garnevel_flutter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.wearable.DeliveryTask;
import app.wearable.PhoneMessages;

import channel.EventReceiver;

import com.google.android.gms.wearable.internal.zzgp;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONObject;

import wearable.WearableListenerService;

public final class PhoneDataListenerService extends WearableListenerService {

    public static EventReceiver heartRateSink;
    public static EventReceiver sensorSink;
    public static EventReceiver musicControlSink;
    public static final ArrayList pendingHeartRateMessages = new ArrayList<>();
    public static final ArrayList pendingSensorMessages = new ArrayList<>();
    public static final ArrayList pendingMusicControlMessages = new ArrayList<>();

    /**
     * Posting through this handler moves delivery from the thread that calls onMessageReceived
     * onto the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onMessageReceived(zzgp messageEvent) {
        Intrinsics.checkNotNullParameter(messageEvent, "event");

        final byte[] data = messageEvent.q;
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        Charset charset = Charsets.UTF_8;
        // The message payload is decoded as UTF-8 text.
        final String json = new String(data, charset);
        final String path = messageEvent.p;

        Log.d("PhoneDataListener",
                "onMessageReceived path=" + path + " len=" + json.length());

        try {
            // new JSONObject throws for text that is not a JSON object; the catch then logs it and
            // nothing is posted.
            final LinkedHashMap map = PhoneMessages.toMap(new JSONObject(json));

            // The parsed message is handled on the main thread.
            mainHandler.post(new DeliveryTask(6, messageEvent, map));

        } catch (Exception e) {
            Log.e("PhoneDataListener",
                    "Parse error for " + path + ": " + e + "  raw=" + json);
        }
    }
}
