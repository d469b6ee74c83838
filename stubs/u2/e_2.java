// Stand-in for the Play services client settings; c is the default.
package u2;

public final class e_2 {
    public static final e_2 c = new e_2();
}
