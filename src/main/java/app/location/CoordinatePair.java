/*
 * Immutable holder of two strings and a kind tag; only kind 1 gives a readable form, for example
 * "12" and "34" become "12, 34", while other kinds use Object's default text.
 */
package app.location;

public final class CoordinatePair {
    public final int kind;
    public final String first;
    public final String second;
    public CoordinatePair(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    @Override
    public String toString() {
        return switch (kind) {
            case 1 -> first + ", " + second;
            default -> super.toString();
        };
    }
}
