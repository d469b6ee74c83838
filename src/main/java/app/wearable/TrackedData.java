/*
 * Value holder for an hr count and an ibi list, with equality and hashing over both fields.
 */
package app.wearable;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class TrackedData {
    public static final TrackedDataCompanion Companion = new TrackedDataCompanion();
    /**
     * Index 0, hr, has no entry; index 1, ibi, is built lazily, and publication mode lets
     * concurrent first calls each compute while one value is kept.
     */
    public static final Lazy[] childSerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(2))};
    public int hr;
    public ArrayList ibi;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackedData)) {
            return false;
        }
        TrackedData other2 = (TrackedData) other;
        if (this.hr != other2.hr) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ibi, other2.ibi)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // ibi must be non-null here; for example hr 70 with an empty list gives 70 * 31 + 1 =
        // 2171.
        return this.ibi.hashCode() + (Integer.hashCode(this.hr) * 31);
    }

    public final String toString() {
        return "TrackedData(hr=" + this.hr + ", ibi=" + this.ibi + ")";
    }
}
