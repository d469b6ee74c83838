// Stands for kotlinx.coroutines.Job: a context element under the job key.
package M4;

public interface W_2 extends t4.f_2 {
    @Override
    default t4.g_2 getKey() {
        return s_2.p;
    }
}
