// Adapter for kotlin.ranges.IntRange: (first, last, step) handed to IntProgression.
package H4;

public class c_2 extends a_2 {
    public c_2(int first, int last, int step) {
        super(first, last, step);
    }
}
