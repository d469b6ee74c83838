// Adapter for kotlin.ranges.IntProgression: p is its last element.
package H4;

public class a_2 extends kotlin.ranges.IntProgression {
    public final int p;

    public a_2(int first, int last, int step) {
        super(first, last, step);
        this.p = getLast();
    }
}
