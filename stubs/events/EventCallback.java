// Stand-in for a location library's event listener.
package events;

public interface EventCallback {
    void onEvent(Object event);
}
