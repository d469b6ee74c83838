/*
 * Two static helpers for the phone side. One routes a music-control payload to the shared sink or
 * to its pending list. The other recursively converts parsed JSON into plain Java maps and lists.
 */
package app.wearable;

import com.garnevel.garnevel_flutter.PhoneDataListenerService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message helpers of the phone side: forwardMusicControl hands a music-control payload on, toMap
 * turns a JSON object into a map.
 */
public final class PhoneMessages {
    /** Sends a music-control payload to its sink, or queues it while no sink is attached. */
    public static void forwardMusicControl(LinkedHashMap payload) {
        if (PhoneDataListenerService.musicControlSink != null) {
            PhoneDataListenerService.musicControlSink.emit(payload);
        } else {
            // Queued payloads keep their arrival order in the pending list.
            PhoneDataListenerService.pendingMusicControlMessages.add(payload);
        }
    }

    /** Nested objects become maps and arrays become lists. */
    public static LinkedHashMap toMap(JSONObject json) throws JSONException {
        LinkedHashMap map = new LinkedHashMap();
        // Keys are visited in the JSONObject's iteration order, and the LinkedHashMap keeps that
        // order.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, plain(json.get(key)));
        }
        return map;
    }

    /**
     * Recurses through nested values: {"a":[1,{"b":null}]} becomes {a=[1, {b=null}]}, with the
     * list presized to the array length.
     */
    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) list.add(plain(array.get(i)));
            return list;
        }
        // JSONObject.NULL becomes Java null; strings, numbers and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
