// Stand-in for the Dart engine's binary messenger and for the Dart side that calls through it:
// method channels route calls to their handler, event channels route listen and cancel to their stream handler.
package f4;

import channel.EventReceiver;
import channel.EventStreamHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartSide {
    private final Map<String, o_2> methodHandlers = new HashMap<>();
    private final Map<String, EventStreamHandler> streamHandlers = new HashMap<>();

    public void setMethodCallHandler(String channel, o_2 handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, EventStreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /** Calls a method on a channel as the Dart side does; the reply may come later. */
    public B3.m_2 call(String channel, String method, Object arguments) {
        B3.m_2 reply = new B3.m_2();
        o_2 handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.b();
        } else {
            try {
                handler.onMethodCall(new n_2(method, arguments), reply);
            } catch (RuntimeException e) {
                // As the engine does, a handler's exception reaches the Dart side as an error.
                reply.c("error", e.getMessage(), null);
            }
        }
        return reply;
    }

    /** Listens to an event channel; the returned sink collects what the platform side sends. */
    public Events listen(String channel, Object arguments) {
        Events events = new Events();
        EventStreamHandler handler = streamHandlers.get(channel);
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

    /** The Dart side's end of an event channel. */
    public static final class Events implements EventReceiver {
        public final List<Object> events = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();

        @Override
        public void b(Object event) {
            events.add(event);
        }

        @Override
        public void emit(Map event) {
            b(event);
        }

        @Override
        public void a(String code, String message, Object details) {
            errors.add(code + ": " + message);
        }
    }
}
