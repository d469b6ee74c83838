// Stands for kotlinx.serialization.KSerializer: a is its descriptor.
package W4;

public interface a_2 {
    X4.b_2 a();
}
