/*
 * Tests function objects whose behaviour is chosen by an int kind given to the constructor.
 * CallbackFunction covers kinds 1 to 5 (the lock case takes its mutex and owner instead),
 * DispatchFunction2 covers kinds 1 and 2, and TrackedData's generated serializer is also checked.
 * Each case builds the function around one captured object and checks a single invoke result
 * against kotlinx coroutine, collection and serialization objects.
 */
package app.wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.IntCompanionObject;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CallbackFunction kinds 1..5, DispatchFunction2 kinds 1 and 2, TrackedData's serializer. */
@RunWith(RobolectricTestRunner.class)
public class WearableKindsTest {
    /**
     * Descriptor of List<Int>, so serializers are compared by their shape rather than by identity.
     */
    private static final SerialDescriptor INT_LIST =
            BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE)).getDescriptor();

    @Test
    public void callbackFunctionKinds() {
        Object serializer = new CallbackFunction(1, new SerializerFactory(2)).invoke("it");
        // Kind 1 over SerializerFactory(2) returns a serializer whose descriptor is List<Int>.
        assertEquals(INT_LIST, ((KSerializer<?>) serializer).getDescriptor());

        Mutex lock = MutexKt.Mutex(false);
        // The lock is taken with owner "owner" first; invoke then returns Unit and leaves it
        // unlocked.
        assertTrue(lock.tryLock("owner"));
        assertSame(Unit.INSTANCE, new CallbackFunction(lock, "owner").invoke(new IllegalStateException()));
        assertFalse(lock.isLocked());

        // The collection contains itself, which makes the self-reference case happen.
        AbstractCollection<Object> collection = new AbstractCollection<Object>() {
            @Override public int getSize() { return 1; }
            @Override public Iterator<Object> iterator() { return Collections.<Object>singleton(this).iterator(); }
        };
        // Kind 3 renders its own collection as "(this Collection)" and any other value by its
        // string form.
        assertEquals("(this Collection)", new CallbackFunction(3, collection).invoke(collection));
        assertEquals("7", new CallbackFunction(3, collection).invoke(7));

        AbstractMap<Object, Object> map = new AbstractMap<Object, Object>() {
            @Override public Set<Map.Entry<Object, Object>> getEntries() { return Collections.emptySet(); }
        };
        // Kind 4 formats an entry as key=value, writing the map itself as "(this Map)" on either
        // side.
        assertEquals("(this Map)=v", new CallbackFunction(4, map).invoke(Map.entry(map, "v")));
        assertEquals("k=(this Map)", new CallbackFunction(4, map).invoke(Map.entry("k", map)));

        u1.p database = new u1.p();
        D1.a_2 db = new D1.a_2() { };
        // Kind 5 returns Unit, and its argument must end up in database.g.
        assertSame(Unit.INSTANCE, new CallbackFunction(5, database).invoke(db));
        assertSame(db, database.g);
    }

    private static String find(List<String> delimiters, CharSequence text, int start) {
        // The result is read as a Pair of index and length and turned into "index:length", or null
        // when nothing matches.
        Pair match = (Pair) new DispatchFunction2(1, delimiters).invoke(text, start);
        return match == null ? null : match.getFirst() + ":" + match.getSecond();
    }

    @Test
    public void delimiterSearchGivesLeftmostIndexAndLength() {
        assertEquals("1:2", find(List.of("ab"), "xabab", 0));
        // Starting at 2 skips the match at 1 and finds the one at 3; "xab" from 2 has no full
        // match, so it gives null.
        assertEquals("3:2", find(List.of("ab"), new StringBuilder("xabab"), 2));
        assertNull(find(List.of("ab"), "xab", 2));
        // Leftmost position first; at one position the first delimiter in list order.
        assertEquals("1:2", find(List.of("b", "ab", "a"), "xab", 0));
        // A negative start behaves like 0, for a String and a StringBuilder alike.
        assertEquals("1:1", find(List.of("a", "ab"), new StringBuilder("xab"), -3));
        assertEquals("0:1", find(List.of("q", "x"), "xab", -3));
        assertNull(find(List.of("q", "z"), "xab", 0));
        assertNull(find(List.of("q", "z"), new StringBuilder("xab"), 0));
    }

    /**
     * A ScopeCoroutine under the given parent context; nesting two gives a chain of Jobs above the
     * collector's job.
     */
    private static ScopeCoroutine<Object> scoped(CoroutineContext parent) {
        return new ScopeCoroutine<>(parent, new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return parent; }
            @Override public void resumeWith(Object result) { }
        });
    }

    @Test
    public void emissionContextCheckCountsAndRejectsForeignCoroutine() {
        Job job = JobKt.Job(null);
        CoroutineContext.Element name = new AbstractCoroutineContextElement(new CoroutineContext.Key<>() { }) { };
        // Kind 2 wraps a collector whose context is job.
        DispatchFunction2 check = new DispatchFunction2(2, new SafeCollector<>((value, c) -> null, job));
        // Two scopes above job are accepted, and the count 1 becomes 2.
        assertEquals(2, check.invoke(1, scoped(scoped(job))));
        // An element from a different context than the collector's answers Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, check.invoke(1, name));
        // The collector's own element moves the count from 3 to 4; a job when the collector holds
        // none leaves it at 3.
        assertEquals(4, new DispatchFunction2(2, new SafeCollector<>((value, c) -> null, name)).invoke(3, name));
        assertEquals(3, new DispatchFunction2(2, new SafeCollector<>((value, c) -> null, name)).invoke(3, scoped(EmptyCoroutineContext.INSTANCE)));
        try {
            // A job not descended from the collector's job is rejected with an
            // IllegalStateException.
            check.invoke(0, scoped(JobKt.Job(null)));
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Flow invariant is violated"));
        }
    }

    @Test
    public void trackedDataSerializerDescribesHrThenIbi() {
        SerialDescriptor descriptor = TrackedData.Companion.serializer().getDescriptor();
        assertEquals(2, descriptor.getElementsCount());
        assertEquals("hr", descriptor.getElementName(0));
        assertEquals("ibi", descriptor.getElementName(1));
        // The hr slot has no child serializer entry, while ibi's is a lazy value holding a
        // List<Int> serializer.
        assertNull(TrackedData.childSerializers[0]);
        assertEquals(INT_LIST, ((KSerializer<?>) TrackedData.childSerializers[1].getValue()).getDescriptor());
    }
}
