/*
 * Delivers a tracker error to the activity's heart-rate sink. The sink is read when run executes,
 * not when the task is built, so a sink attached in between still receives the error.
 */
package tasks;

import channel.EventReceiver;

import com.garnevel.garnevel_flutter.MainActivity;

/** Kind 1 sends a tracker error (code, message) to the watch's heart-rate events. */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final String code;
    public final String message;
    public final int kind;

    public ActivityTask(MainActivity activity, String code, String message, int kind) {
        this.activity = activity;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EventReceiver sink = activity.watchHeartRateSink;
        // Other kinds and a missing sink do nothing; the error is not queued.
        if (kind == 1 && sink != null) {
            sink.error(code, message, null);
        }
    }
}
