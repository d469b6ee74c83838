// Stands for kotlinx.coroutines.Job.Key: p is the key of every job.
package M4;

public final class s_2 implements t4.g_2 {
    public static final s_2 p = new s_2();

    private s_2() {
    }
}
