// Adapter for kotlin.Pair: o is the first value, p the second.
package p4;

public final class f_2 {
    public final Object o;
    public final Object p;

    public f_2(Object first, Object second) {
        this.o = first;
        this.p = second;
    }

    public kotlin.Pair<Object, Object> toPair() {
        return new kotlin.Pair<>(o, p);
    }

    @Override
    public String toString() {
        return toPair().toString();
    }
}
