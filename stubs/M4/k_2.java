// Stands for kotlinx.coroutines.ChildHandle: getParent is the job the child is attached to.
package M4;

public interface k_2 {
    W_2 getParent();
}
