// Stand-in for the Dart engine's binary messenger and for the Dart side that calls through it:
// method channels route calls to their handler, event channels route listen and cancel to their stream handler.
package channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartSide {
    private final Map<String, MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventStreamHandler> streamHandlers = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, EventStreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /** Calls a method on a channel as the Dart side does; the reply may come later. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            try {
                handler.onMethodCall(new MethodCall(method, arguments), reply);
            } catch (RuntimeException e) {
                // As the engine does, a handler's exception reaches the Dart side as an error.
                reply.error("error", e.getMessage(), null);
            }
        }
        return reply;
    }

    /** Listens to an event channel; the returned sink collects what the platform side sends. */
    public Events listen(String channel, Object arguments) {
        Events events = new Events();
        EventStreamHandler handler = streamHandlers.get(channel);
        // Throws here at once, while with no stream handler the Dart engine fails the Dart side's
        // listen with a MissingPluginException.
        if (handler == null) throw new IllegalArgumentException("No stream handler on " + channel);
        handler.onListen(arguments, events);
        return events;
    }

    public void cancel(String channel) {
        EventStreamHandler handler = streamHandlers.get(channel);
        if (handler == null) throw new IllegalArgumentException("No stream handler on " + channel);
        handler.onCancel();
    }

    public boolean hasChannel(String channel) {
        return methodHandlers.containsKey(channel) || streamHandlers.containsKey(channel);
    }

    /** The Dart side's end of a method call: the answer as the Dart side sees it. */
    public static final class Reply implements MethodResult {
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object value) {
            this.value = value;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            answered = true;
        }

        @Override
        public String toString() {
            if (!answered) return "(no reply yet)";
            if (notImplemented) return "not implemented";
            if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
            return String.valueOf(value);
        }
    }

    /** The Dart side's end of an event channel. */
    public static final class Events implements EventReceiver {
        public final List<Object> events = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();

        @Override
        public void emit(Object event) {
            events.add(event);
        }

        @Override
        public void error(String code, String message, Object details) {
            errors.add(code + ": " + message);
        }
    }
}
