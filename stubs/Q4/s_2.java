// Stands for kotlinx.coroutines' SafeCollector (internal and final there): s is the collect context.
package Q4;

public final class s_2 {
    public final t4.f_2 s;

    public s_2(t4.f_2 collectContext) {
        this.s = collectContext;
    }
}
