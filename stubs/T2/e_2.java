// Stand-in for the Wearable API descriptor.
package T2;

public final class e_2 {
    public static final e_2 a = new e_2();
}
