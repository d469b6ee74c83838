package app.wearable;

import android.util.Log;

import com.garnevel.garnevel_flutter.MainActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Coroutine body of scanTracks: reads the music tracks off the main thread, then answers the
 * result on the main thread through ListCallbackContinuation.
 */
public final class TrackScanJob extends v4.i_2 implements C4.e_2 {
    public final MainActivity activity;
    public final B3.m_2 result;
    public int label;

    public TrackScanJob(MainActivity activity, B3.m_2 result, t4.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        return ((TrackScanJob) j(scope, (t4.c_2) continuation)).l(p4.l_2.a);
    }

    @Override
    public final t4.c_2 j(Object value, t4.c_2 continuation) {
        return new TrackScanJob(activity, result, continuation);
    }

    @Override
    public final Object l(Object obj) {
        W1.x_2.f0(obj);
        if (label == 0) {
            label = 1;
            List tracks;
            try {
                tracks = MainActivity.queryLocalMusic(activity);
            } catch (Exception e) {
                Log.e("MainActivity", "scanTracks failed: " + e.getMessage());
                tracks = CollectionsKt.emptyList();
            }
            Object answered = kotlinx.coroutines.BuildersKt.withContext(R4.o_2.a,
                    new ListCallbackContinuation(result, tracks, null), this);
            if (answered == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return answered;
        }
        return p4.l_2.a;
    }
}
