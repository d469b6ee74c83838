// Stand-in for Play services' location features: the calls a location service may offer.
package features;

public final class LocationFeatures {
    /** Last location with a request and callback parameters (code 90). */
    public static final LocationFeatures EXTENDED = new LocationFeatures("last_location_with_callback");
    /** Last location with a request and a result binder (code 82). */
    public static final LocationFeatures BASIC = new LocationFeatures("last_location_with_binder");

    /**
     * Only a name, unlike a Play services feature, which also carries a version.
     */
    public final String name;

    private LocationFeatures(String name) {
        this.name = name;
    }
}
