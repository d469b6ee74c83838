// Stands for the waiter that kotlinx.coroutines' Mutex resumes with its owner (internal there): the lock token.
package U4;

public final class b_2 {
}
