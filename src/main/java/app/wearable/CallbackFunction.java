/*
 * A single Function1 whose behaviour is picked by kind, with value holding the object each branch
 * works on. Kind 0 hands a WatchData to MainActivity's handler and heart-rate sender, 1 calls a
 * SerializerFactory, and 2 unlocks a Mutex. Kinds 3 and 4 render collection elements and map
 * entries as text, and any other kind stores its argument on the target. Callers must pair kind
 * with a value of the matching type, because each branch casts value without checking.
 */
package app.wearable;

import com.garnevel.garnevel_flutter.MainActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.sync.Mutex;

public final class CallbackFunction implements Function1<Object, Object> {
    public final int kind;
    public final Object value;

    public CallbackFunction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Fixes kind at 2, so invoke takes the mutex-unlock branch with source as its target.
     */
    public CallbackFunction(Mutex source, Object token) {
        this.kind = 2;
        this.value = source;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object target = this.value;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                WatchData watchData = (WatchData) obj;
                int dataFlags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(watchData, "data");
                // The data is posted to mainHandler first; the heart-rate send runs only while
                // the connection listener is set and is otherwise skipped.
                mainActivity.mainHandler.post(new DeliveryTask(5, mainActivity, watchData));
                app.sync.ConnectionListener channelHolder = mainActivity.connectionListener;
                if (channelHolder != null) {
                    BuildersKt.launch(channelHolder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchHeartRateSender(watchData, channelHolder, null));
                }
                return unit;
            case 1:
                SerializerFactory factory = (SerializerFactory) target;
                // A null argument throws here, before the factory runs; the argument itself is
                // never passed on.
                Intrinsics.checkNotNullParameter(obj, "it");
                return factory.invoke();
            case 2:
                Mutex lock = (Mutex) target;
                Throwable cause = (Throwable) obj;
                // The throwable is not inspected; lock.unlock(null) runs for any cause.
                lock.unlock(null);
                return unit;
            case 3:
                // Compares by identity, so an element that is the collection itself prints as
                // "(this Collection)" instead of recursing into its own toString.
                return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
            case 4:
                AbstractMap ownerMap = (AbstractMap) target;
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                StringBuilder builder = new StringBuilder();
                Object key = entry.getKey();
                // Keys and values that are the owning map itself are swapped for "(this Map)"; for
                // example, key "a" with the map as its value gives "a=(this Map)".
                builder.append(key == ownerMap ? "(this Map)" : String.valueOf(key)).append('=');
                Object entryValue = entry.getValue();
                return builder.append(entryValue != ownerMap ? String.valueOf(entryValue) : "(this Map)").toString();
            default:
                u1.p database = (u1.p) target;
                D1.a_2 db = (D1.a_2) obj;
                Intrinsics.checkNotNullParameter(db, "db");
                database.g = db;
                return unit;
        }
    }
}
