/*
 * A one-step coroutine state machine. The first resume queries local music, then suspends in
 * withContext on the main dispatcher while ListCallbackContinuation hands the tracks to result.
 * create builds a new instance per launch that carries the same activity and result.
 */
package app.wearable;

import android.util.Log;

import channel.MethodResult;

import com.garnevel.garnevel_flutter.MainActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine body of scanTracks: reads the music tracks off the main thread, then answers the
 * result on the main thread through ListCallbackContinuation.
 */
public final class TrackScanJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final MethodResult result;
    public int label;

    public TrackScanJob(MainActivity activity, MethodResult result, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TrackScanJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TrackScanJob(activity, result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Label 0 runs the scan and switches threads; when withContext resumes, label is 1 and the
        // body just returns Unit.
        if (label == 0) {
            label = 1;
            List tracks;
            try {
                tracks = MainActivity.queryLocalMusic(activity);
            } catch (Exception e) {
                Log.e("MainActivity", "scanTracks failed: " + e.getMessage());
                tracks = CollectionsKt.emptyList();
            }
            // Passing this as the continuation means that, once the main-thread block finishes,
            // invokeSuspend runs again with label 1.
            Object answered = BuildersKt.withContext(Dispatchers.getMain(),
                    new ListCallbackContinuation(result, tracks, null), this);
            if (answered == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return answered;
        }
        return Unit.INSTANCE;
    }
}
