// Stand-in for the Wearable API options.
package T2;

public final class d_2 {
    public static final d_2 o = new d_2();
}
