// Stand-in for androidx's scroll feedback provider.
package scroll;

public interface ScrollFeedback {
    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);
    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
}
