/*
 * Holds three unrelated two-argument functions chosen by kind. The first posts an error code and
 * message to the activity's main handler. The second finds the nearest delimiter in a text from a
 * start index. The third checks one coroutine context element of a Flow emission against the
 * collector's context. invoke switches on kind and casts target and both arguments to the types
 * that branch expects; the delimiter branch returns a Pair of index and delimiter length or null,
 * and the context branch returns an updated count, Integer.MIN_VALUE, or throws.
 */
package app.wearable;

import com.garnevel.garnevel_flutter.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import tasks.ActivityTask;

// 多用途二元函数：0 投递错误回调，1 查找首个匹配的分隔符，其余校验 Flow 发射所在的协程
public final class DispatchFunction2 implements Function2<Object, Object, Object> {
    /**
     * target's runtime type is fixed by kind: a MainActivity for 0, a List of String delimiters
     * for 1, and a SafeCollector otherwise. A mismatch fails with ClassCastException in invoke.
     */
    public final int kind;
    public final Object target;

    public DispatchFunction2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Pair match;
        switch (this.kind) {
            // code is checked non-null but message may be null; the task only runs later on the
            // main handler, so this returns Unit first.
            case 0:
                MainActivity activity = (MainActivity) this.target;
                String code = (String) obj;
                String message = (String) obj2;
                int i = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(code, "code");
                activity.mainHandler.post(new ActivityTask(activity, code, message, 1));
                return Unit.INSTANCE;
            case 1:
                List delimiters = (List) this.target;
                CharSequence text = (CharSequence) obj;
                int startIndex = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(text, "$this$DelimitedRangesSequence");
                // A single delimiter uses a plain indexOf search; any other count, including an
                // empty list, takes the position-by-position scan below and, with no delimiters,
                // yields null.
                if (delimiters.size() == 1) {
                    Intrinsics.checkNotNullParameter(delimiters, "<this>");
                    int size = delimiters.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String delimiterString = (String) delimiters.get(0);
                    int index = StringsKt.indexOf(text, delimiterString, startIndex, false);
                    if (index >= 0) {
                        match = new Pair(Integer.valueOf(index), delimiterString);
                    } else {
                        match = null;
                    }
                } else {
                    // A negative start is clamped to 0, and the range runs to text.length()
                    // inclusive, so the scan also tries the position just past the last character.
                    int startIndex2 = startIndex < 0 ? 0 : startIndex;
                    IntProgression range = new IntRange(startIndex2, text.length());
                    // Both branches run the same scan; String text uses the String regionMatches,
                    // other CharSequences the generic region comparison, both case-sensitive.
                    if (!(text instanceof String)) {
                        int lastIndex = range.getLast();
                        if (startIndex2 > lastIndex) {
                            match = null;
                        } else {
                            // At each position the delimiters are tried in list order and the
                            // first that matches wins, so the earliest position is found and list
                            // order breaks ties there. Example: text "a,b;c", delimiters [",",
                            // ";"], start 2: position 2 fails, position 3 matches ";", giving
                            // Pair(3, ";").
                            while (true) {
                                match = null;
                                Object found = null;
                                Iterator it = delimiters.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    Object next = it.next();
                                    String delimiter = (String) next;
                                    if (StringsKt.regionMatchesImpl(delimiter, 0, text, startIndex2, delimiter.length(), false)) {
                                        found = next;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    match = new Pair(Integer.valueOf(startIndex2), (String) found);
                                    break;
                                } else if (startIndex2 != lastIndex) {
                                    startIndex2++;
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        int lastIndex2 = range.getLast();
                        if (startIndex2 > lastIndex2) {
                            match = null;
                        } else {
                            while (true) {
                                match = null;
                                Object found2 = null;
                                Iterator it2 = delimiters.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        break;
                                    }
                                    Object next2 = it2.next();
                                    String delimiter2 = (String) next2;
                                    if (StringsKt.regionMatches(delimiter2, 0, (String) text, startIndex2, delimiter2.length(), false)) {
                                        found2 = next2;
                                        break;
                                    }
                                }
                                if (found2 != null) {
                                    match = new Pair(Integer.valueOf(startIndex2), (String) found2);
                                    break;
                                } else if (startIndex2 != lastIndex2) {
                                    startIndex2++;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                // The matched string is replaced by its length, so the caller gets the start index
                // and the span to skip; for the example above, Pair(3, 1).
                if (match != null) {
                    return new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                }
                return null;
            default:
                SafeCollector collector = (SafeCollector) this.target;
                // obj is the running count and obj2 one element of the emitting context, compared
                // below with the collector's element under the same key.
                int collectors = ((Integer) obj).intValue();
                CoroutineContext.Element uContext = (CoroutineContext.Element) obj2;
                CoroutineContext.Key key = uContext.getKey();
                CoroutineContext.Element qContext = collector.collectContext.get(key);
                // For the job key, the walk goes up from the emitting job through ScopeCoroutine jobs via
                // their parent handles. It stops at the expected job or at any other kind of job.
                // Ending anywhere but the expected job means the emission came from another
                // coroutine.
                if (key == Job.Key) {
                    Job qJob = (Job) qContext;
                    Job cur = (Job) uContext;
                    Object parent = null;
                    while (cur != null) {
                        if (cur == qJob || !(cur instanceof ScopeCoroutine)) {
                            parent = cur;
                            break;
                        }
                        ScopeCoroutine scopedJob = (ScopeCoroutine) cur;
                        ChildHandle handle = scopedJob.getParentHandle$kotlinx_coroutines_core();
                        if (handle != null) {
                            cur = handle.getParent();
                        } else {
                            cur = null;
                        }
                    }
                    // When neither side has a job, the walk ends with parent null and the count
                    // comes back unchanged; a matched job adds one.
                    if (parent == qJob) {
                        return qJob != null ? Integer.valueOf(collectors + 1) : Integer.valueOf(collectors);
                    }
                    throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + parent + ", expected child of " + qJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                } else if (uContext == qContext) {
                    return Integer.valueOf(collectors + 1);
                } else {
                    // A non-job element that differs from the collector's, or is absent there,
                    // yields Integer.MIN_VALUE instead of a count.
                    return Integer.MIN_VALUE;
                }
        }
    }
}
