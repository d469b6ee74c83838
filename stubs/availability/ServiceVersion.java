// Stand-in for Play services' version constant: the lowest Play services version code the app accepts.
package availability;

public final class ServiceVersion {
    public static final int REQUIRED = 12451000;
}
