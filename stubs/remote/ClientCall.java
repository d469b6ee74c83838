// Stand-in for Play services' remote call: runs against a connected client and completes a task.
package remote;

public interface ClientCall {
    void accept(Object client, Object task);
}
