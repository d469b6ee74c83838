// Stands for kotlinx.coroutines' ScopeCoroutine: a job that only scopes the coroutine of its parent.
package R4;

public class r_2 extends M4.f0_2 {
    public r_2(M4.W_2 parent) {
        super(parent);
    }
}
